// Stand-in for androidx.media3.common.TrackGroup (R8 name i1.u0_2), wrapping the real one.
package i1;

import androidx.media3.common.TrackGroup;

public final class u0_2 {
    public final TrackGroup r;
    public final int c;
    public final q_2[] d;

    public u0_2(TrackGroup r) {
        this.r = r;
        this.c = r.type;
        this.d = new q_2[r.length];
        for (int i = 0; i < r.length; i++) d[i] = new q_2(r.getFormat(i));
    }

    @Override public boolean equals(Object o) { return o instanceof u0_2 && r.equals(((u0_2) o).r); }
    @Override public int hashCode() { return r.hashCode(); }
}
