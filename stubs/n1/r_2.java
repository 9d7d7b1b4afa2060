// Stand-in for androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher (R8 name n1.r_2), library-private state: p_3 is its listener.
package n1;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class r_2 {
    public final AudioRendererEventListener p_3;

    public r_2(AudioRendererEventListener listener) { p_3 = listener; }
}
