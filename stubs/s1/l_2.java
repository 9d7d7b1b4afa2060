// Stand-in for androidx.media3.exoplayer.audio.AudioSink.Listener (R8 name s1.l_2).
package s1;

import androidx.media3.exoplayer.audio.AudioSink;

public interface l_2 extends AudioSink.Listener {}
