// Stand-in for androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy (R8 name a5.j_2): the real policy, with the obfuscated overrides bridged.
package a5;

import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;

public class j_2 extends DefaultLoadErrorHandlingPolicy {
    public int x(int dataType) { return super.getMinimumLoadableRetryCount(dataType); }
    public long y(c2.k0_2 loadErrorInfo) { return super.getRetryDelayMsFor(loadErrorInfo.r); }

    @Override public final int getMinimumLoadableRetryCount(int dataType) { return x(dataType); }
    @Override public final long getRetryDelayMsFor(LoadErrorInfo loadErrorInfo) { return y(new c2.k0_2(loadErrorInfo)); }
}
