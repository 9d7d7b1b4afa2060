// Stand-in for androidx.media3.exoplayer.source.MediaSource (R8 name c2.a_2): the prepared media source
// of one playback attempt (PlayerEventListener3's "resolver"), held as the real one.
package c2;

import androidx.media3.exoplayer.source.MediaSource;

public final class a_2 {
    public final MediaSource source;

    public a_2(MediaSource source) { this.source = source; }
}
