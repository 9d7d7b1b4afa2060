// Stand-in for androidx.media3.exoplayer.audio.DefaultAudioSink (R8 name s1.b0_2): the AudioSink handed to buildAudioRenderers, wrapped; the statics are its AudioTrack release executor.
package s1;

import androidx.media3.exoplayer.audio.AudioSink;
import java.util.concurrent.ExecutorService;

public final class b0_2 {
    public static final Object j0 = new Object();
    public static ExecutorService k0;
    public static int l0;
    public final AudioSink r;

    public b0_2(AudioSink r) { this.r = r; }
}
