// Stand-in for androidx.media3.common.Tracks.Group (R8 name i1.z0_2), wrapping the real one.
package i1;

import androidx.media3.common.Tracks;

public final class z0_2 {
    public final Tracks.Group r;
    public final int a;
    public final u0_2 b;
    public final boolean c;

    public z0_2(Tracks.Group r) { this.r = r; this.a = r.length; this.b = new u0_2(r.getMediaTrackGroup()); this.c = r.isAdaptiveSupported(); }

    public boolean a() { return r.isSelected(); }
}
