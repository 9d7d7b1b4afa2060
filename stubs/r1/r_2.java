// Stand-in for androidx.media3.exoplayer.analytics.PlayerId (R8 name r1.r_2), wrapping the real one.
package r1;

import android.media.metrics.LogSessionId;
import androidx.media3.exoplayer.analytics.PlayerId;

public final class r_2 {
    public final PlayerId r;
    public final q_2 b;

    public r_2(LogSessionId logSessionId, String playerName) {
        r = new PlayerId(playerName);
        r.setLogSessionId(logSessionId);
        b = new q_2(logSessionId);
    }
}
