// Stand-in for androidx.media3.exoplayer.mediacodec.LoudnessCodecController (R8 name z1.j_2), wrapping the real one.
package z1;

import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;

public final class j_2 {
    public final LoudnessCodecController r;

    public j_2(LoudnessCodecController r) { this.r = r; }
}
