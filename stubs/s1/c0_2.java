// Stand-in for androidx.media3.exoplayer.audio.DefaultAudioSink.AudioTrackBufferSizeProvider (R8 name s1.c0_2): a is its DEFAULT.
package s1;

import androidx.media3.exoplayer.audio.DefaultAudioSink;

public final class c0_2 {
    public static final DefaultAudioSink.AudioTrackBufferSizeProvider a = DefaultAudioSink.AudioTrackBufferSizeProvider.DEFAULT;

    private c0_2() {}
}
