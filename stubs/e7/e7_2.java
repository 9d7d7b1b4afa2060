// Stand-in for DefaultAnalyticsCollector.MediaPeriodQueueTracker (R8 name e7.e7_2), a private class of the library: its state, and its two steps done through the public Timeline API.
package e7;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

public final class e7_2 {
    /** currentPlayerMediaPeriod, period, mediaPeriodQueue, playingMediaPeriod, readingMediaPeriod. */
    public Object p;
    public final Object q = new i1.r0_2();
    public Object r = ImmutableList.of();
    public Object s, t;
    /** mediaPeriodTimelines. */
    public ImmutableMap<c2.d0_2, Timeline> u = ImmutableMap.of();

    /** findCurrentPlayerMediaPeriodInQueue. */
    public static c2.d0_2 d(Player player, ImmutableList queue, c2.d0_2 playingPeriod, i1.r0_2 period) {
        Timeline timeline = player.getCurrentTimeline();
        int periodIndex = player.getCurrentPeriodIndex();
        Object uid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(periodIndex);
        int adGroupIndex = player.isPlayingAd() || timeline.isEmpty() ? -1
                : timeline.getPeriod(periodIndex, period.r).getAdGroupIndexAfterPositionUs(Util.msToUs(player.getCurrentPosition()) - period.r.getPositionInWindowUs());
        for (Object o : queue) {
            if (matches((c2.d0_2) o, uid, player.isPlayingAd(), player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup(), adGroupIndex)) return (c2.d0_2) o;
        }
        if (queue.isEmpty() && playingPeriod != null
                && matches(playingPeriod, uid, player.isPlayingAd(), player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup(), adGroupIndex)) return playingPeriod;
        return null;
    }

    private static boolean matches(c2.d0_2 id, Object uid, boolean isAd, int adGroupIndex, int adIndexInGroup, int nextAdGroupIndex) {
        if (!id.a.equals(uid)) return false;
        return (isAd && id.b == adGroupIndex && id.c == adIndexInGroup) || (!isAd && id.b == -1 && id.e == nextAdGroupIndex);
    }

    /** updateMediaPeriodTimelines: each known period of the queue keeps the timeline that holds it. */
    public void i(i1.t0_2 timeline) {
        ImmutableMap.Builder<c2.d0_2, Timeline> builder = ImmutableMap.builder();
        for (Object o : ImmutableList.builder().addAll((ImmutableList) r).add(new Object[] {s, t, p}).build()) {
            if (o instanceof c2.d0_2) {
                c2.d0_2 id = (c2.d0_2) o;
                Timeline known = timeline.r.getIndexOfPeriod(id.a) != -1 ? timeline.r : u.get(id);
                if (known != null) builder.put(id, known);
            }
        }
        u = builder.buildKeepingLast();
    }
}
