// Stand-in for androidx.media3.exoplayer.analytics.PlayerId.LogSessionIdApi31 (R8 name r1.q_2).
package r1;

import android.media.metrics.LogSessionId;

public final class q_2 {
    public final LogSessionId a;

    q_2(LogSessionId a) { this.a = a; }
}
