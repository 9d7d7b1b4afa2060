// Stand-in for androidx.media3.exoplayer.PlaybackInfo (R8 name q1.v0_2): the player's timeline and playing period.
package q1;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

public final class v0_2 {
    public final i1.t0_2 a;
    public final c2.d0_2 b;

    v0_2(y_2 player) {
        Timeline timeline = player.getCurrentTimeline();
        this.a = new i1.t0_2(timeline);
        Object uid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(player.getCurrentPeriodIndex());
        this.b = uid == null ? null : new c2.d0_2(new MediaSource.MediaPeriodId(uid));
    }
}
