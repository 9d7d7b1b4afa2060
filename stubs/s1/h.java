// Stand-in for androidx.media3.exoplayer.audio.AudioOffloadSupport (R8 name s1.h), wrapping the real one.
package s1;

import androidx.media3.exoplayer.audio.AudioOffloadSupport;

public final class h {
    public static final h d = new h(AudioOffloadSupport.DEFAULT_UNSUPPORTED);
    public final AudioOffloadSupport r;

    public h(AudioOffloadSupport r) { this.r = r; }
}
