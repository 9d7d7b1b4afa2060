// Stand-in for androidx.media3.exoplayer.audio.AudioOffloadSupport.Builder (R8 name e3.c_2): flags a, b, c, then a() builds.
package e3;

import androidx.media3.exoplayer.audio.AudioOffloadSupport;

public final class c_2 {
    public boolean a, b, c;

    public s1.h a() {
        return new s1.h(new AudioOffloadSupport.Builder().setIsFormatSupported(a).setIsGaplessSupported(b).setIsSpeedChangeSupported(c).build());
    }
}
