// Stand-in for androidx.media3.exoplayer.drm.DefaultDrmSessionManager (R8 name v1.g_2): a real DrmSessionManager, forwarded to.
package v1;

import android.os.Looper;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;

public final class g_2 implements o_2 {
    public final DrmSessionManager r;

    public g_2(DrmSessionManager r) { this.r = r; }

    @Override public void prepare() { r.prepare(); }
    @Override public void release() { r.release(); }
    @Override public void setPlayer(Looper playbackLooper, PlayerId playerId) { r.setPlayer(playbackLooper, playerId); }
    @Override public DrmSessionReference preacquireSession(DrmSessionEventListener.EventDispatcher d, Format format) { return r.preacquireSession(d, format); }
    @Override public DrmSession acquireSession(DrmSessionEventListener.EventDispatcher d, Format format) { return r.acquireSession(d, format); }
    @Override public int getCryptoType(Format format) { return r.getCryptoType(format); }
}
