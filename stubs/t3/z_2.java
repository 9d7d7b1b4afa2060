// Stand-in for androidx.media3.ui.PlayerView.SurfaceSyncGroupCompatV34 (R8 name t3.z_2), private to the library.
// a throws: no job reaches it. Only ActionRunnable kind 15 calls it, PlayerView's own posted step; no app code builds that kind.
package t3;

import android.view.SurfaceView;

public final class z_2 {
    public static void a(z_2 self, SurfaceView surfaceView, r1.i_2 invalidate) { throw new UnsupportedOperationException("PlayerView.SurfaceSyncGroupCompatV34.postRegister is private"); }
}
