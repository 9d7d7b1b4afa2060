// Stand-in for androidx.media3.common.MediaItem (R8 name i1.c0_2), wrapping the real one.
package i1;

import androidx.media3.common.MediaItem;

public final class c0_2 {
    public final MediaItem r;

    public c0_2(MediaItem r) { this.r = r; }
}
