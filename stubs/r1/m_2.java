// Stand-in for androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector (R8 name r1.m_2): the real collector, installed by player.PlayerBuilder.
package r1;

import android.os.Looper;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public class m_2 extends DefaultAnalyticsCollector implements v1.l_2 {
    /** The media period queue tracker and the player. */
    public final e7.e7_2 q = new e7.e7_2();
    public Player t;

    public m_2(Clock clock) { super(clock); }

    @Override public void setPlayer(Player player, Looper looper) { super.setPlayer(player, looper); t = player; }

    /** generateEventTime(mediaPeriodId), from the player's current timeline. */
    public a_2 N(c2.d0_2 mediaPeriodId) {
        if (mediaPeriodId == null) return Q();
        Timeline timeline = t.getCurrentTimeline();
        int periodIndex = timeline.getIndexOfPeriod(mediaPeriodId.a);
        return periodIndex == C.INDEX_UNSET
                ? new a_2(generateEventTime(Timeline.EMPTY, t.getCurrentMediaItemIndex(), mediaPeriodId.r))
                : new a_2(generateEventTime(timeline, timeline.getPeriod(periodIndex, new Timeline.Period()).windowIndex, mediaPeriodId.r));
    }

    /** An EventTime for the current player media period (the reading period's one is private). */
    public a_2 Q() { return new a_2(generateCurrentPlayerMediaPeriodEventTime()); }
    public void R(a_2 eventTime, int eventFlag, l1.g_2<AnalyticsListener> event) { sendEvent(eventTime.r, eventFlag, event); }
    @Override public void H(int windowIndex, c2.d0_2 mediaPeriodId, int state) { onDrmSessionAcquired(windowIndex, mediaPeriodId == null ? null : mediaPeriodId.r, state); }
    @Override public void I(int windowIndex, c2.d0_2 mediaPeriodId, Exception error) { onDrmSessionManagerError(windowIndex, mediaPeriodId == null ? null : mediaPeriodId.r, error); }
}
