// Stand-in for androidx.media3.exoplayer.audio.AudioRendererEventListener (R8 name s1.k_2).
package s1;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public interface k_2 extends AudioRendererEventListener {}
