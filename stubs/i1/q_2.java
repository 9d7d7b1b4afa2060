// Stand-in for androidx.media3.common.Format (R8 name i1.q_2), wrapping the real one.
package i1;

import androidx.media3.common.Format;

public final class q_2 {
    public final Format r;
    public final String d, k, m, n;
    public final int u, v;

    public q_2(Format r) {
        this.r = r;
        d = r.language; k = r.codecs; m = r.containerMimeType; n = r.sampleMimeType; u = r.width; v = r.height;
    }

    public static q_2 of(Format f) { return f == null ? null : new q_2(f); }
}
