// Stand-in for androidx.media3.exoplayer.audio.AudioRendererEventListener (made-up name render.RenderListener).
package render;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public interface RenderListener extends AudioRendererEventListener {}
