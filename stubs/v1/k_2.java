// Stand-in for androidx.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher (R8 name v1.k_2), wrapping the real one.
package v1;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;

public final class k_2 {
    public final DrmSessionEventListener.EventDispatcher r;
    public final int a;
    public final c2.d0_2 b;

    public k_2(DrmSessionEventListener.EventDispatcher r) { this.r = r; a = r.windowIndex; b = c2.d0_2.of(r.mediaPeriodId); }
}
