// Stand-in for androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo (R8 name c2.k0_2), wrapping the real one.
package c2;

import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public final class k0_2 {
    public final LoadErrorHandlingPolicy.LoadErrorInfo r;
    public final int o;
    public final u_2 p;
    public final Object q;

    public k0_2(LoadErrorHandlingPolicy.LoadErrorInfo r) { this.r = r; o = r.errorCount; p = new u_2(r.loadEventInfo); q = r.exception; }
}
