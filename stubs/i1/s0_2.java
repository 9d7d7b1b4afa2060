// Stand-in for androidx.media3.common.Timeline.Window (R8 name i1.s0_2), wrapping the real one.
package i1;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.hls.HlsManifest;

public final class s0_2 {
    public final Timeline.Window r = new Timeline.Window();
    public Object d;
    public long l;

    s0_2 sync() { d = r.manifest instanceof HlsManifest ? new w1.i_2((HlsManifest) r.manifest) : r.manifest; l = r.durationUs; return this; }

    public boolean a() { return r.isLive(); }
}
