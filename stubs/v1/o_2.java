// Stand-in for androidx.media3.exoplayer.drm.DrmSessionManager (R8 name v1.o_2).
package v1;

import androidx.media3.exoplayer.drm.DrmSessionManager;

public interface o_2 extends DrmSessionManager {}
