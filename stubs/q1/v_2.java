// Stand-in for androidx.media3.exoplayer.ExoPlayerImpl.ComponentListener (R8 name q1.v_2), as the AudioRendererEventListener it is, wrapped.
package q1;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public class v_2 {
    public final AudioRendererEventListener r;
    /** The outer player; only set where a q1.y_2 owns the listener. */
    public y_2 n;

    public v_2(AudioRendererEventListener r) { this.r = r; }
}
