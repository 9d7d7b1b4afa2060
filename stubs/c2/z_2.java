// Stand-in for androidx.media3.exoplayer.source.MediaLoadData (R8 name c2.z_2), wrapping the real one.
package c2;

import androidx.media3.exoplayer.source.MediaLoadData;

public final class z_2 {
    public final MediaLoadData r;
    public final int a, b;
    public final long f, g;

    public z_2(MediaLoadData r) { this.r = r; a = r.dataType; b = r.trackType; f = r.mediaStartTimeMs; g = r.mediaEndTimeMs; }
}
