// Stand-in for androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher (made-up name source.RendererHost), library-private state: its listener.
package source;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class RendererHost {
    public final AudioRendererEventListener listener;

    public RendererHost(AudioRendererEventListener listener) { this.listener = listener; }
}
