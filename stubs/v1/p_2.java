// Stand-in for androidx.media3.exoplayer.drm.DrmSessionManagerProvider (R8 name v1.p_2).
package v1;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;

public interface p_2 extends DrmSessionManagerProvider {
    o_2 a(i1.c0_2 mediaItem);

    @Override default DrmSessionManager get(MediaItem mediaItem) { return a(new i1.c0_2(mediaItem)); }
}
