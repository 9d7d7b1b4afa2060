// Stand-in for androidx.media3.exoplayer.audio.DefaultAudioSink.AudioTrackProvider (R8 name s1.s_2): a is its DEFAULT.
package s1;

import androidx.media3.exoplayer.audio.DefaultAudioSink;

public final class s_2 {
    public static final DefaultAudioSink.AudioTrackProvider a = DefaultAudioSink.AudioTrackProvider.DEFAULT;

    private s_2() {}
}
