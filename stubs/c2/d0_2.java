// Stand-in for androidx.media3.exoplayer.source.MediaSource.MediaPeriodId (R8 name c2.d0_2), wrapping the real one.
package c2;

import androidx.media3.exoplayer.source.MediaSource;

public final class d0_2 {
    public final MediaSource.MediaPeriodId r;
    public final Object a;
    public final int b, c, e;

    public d0_2(MediaSource.MediaPeriodId r) { this.r = r; a = r.periodUid; b = r.adGroupIndex; c = r.adIndexInAdGroup; e = r.nextAdGroupIndex; }

    public static d0_2 of(MediaSource.MediaPeriodId r) { return r == null ? null : new d0_2(r); }

    @Override public boolean equals(Object o) { return o instanceof d0_2 && r.equals(((d0_2) o).r); }
    @Override public int hashCode() { return r.hashCode(); }
}
