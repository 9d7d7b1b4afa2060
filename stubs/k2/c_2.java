// Stand-in for androidx.media3.exoplayer.audio.AudioSink.AudioTrackConfig (R8 name k2.c_2), wrapping the real one.
package k2;

import androidx.media3.exoplayer.audio.AudioSink;

public final class c_2 {
    public final AudioSink.AudioTrackConfig r;

    public c_2(AudioSink.AudioTrackConfig r) { this.r = r; }
}
