// Stand-in for androidx.media3.exoplayer.hls.HlsManifest (R8 name w1.i_2), wrapping the real one.
package w1;

import androidx.media3.exoplayer.hls.HlsManifest;
import java.util.List;

public final class i_2 {
    public final HlsManifest r;
    public final Multivariant a;
    public final x1.i_2 b;

    public i_2(HlsManifest r) { this.r = r; this.a = new Multivariant(r.multivariantPlaylist.variants); this.b = new x1.i_2(r.mediaPlaylist); }

    /** HlsMultivariantPlaylist: e is its variants. */
    public static final class Multivariant {
        public final List e;

        Multivariant(List e) { this.e = e; }
    }
}
