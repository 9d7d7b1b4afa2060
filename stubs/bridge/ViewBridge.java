// Stand-in for androidx.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher (made-up name bridge.ViewBridge), library-private state: player is its listener.
package bridge;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class ViewBridge {
    public final VideoRendererEventListener player;

    public ViewBridge(VideoRendererEventListener listener) { player = listener; }
}
