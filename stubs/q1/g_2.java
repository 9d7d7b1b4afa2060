// Stand-in for androidx.media3.exoplayer.DecoderReuseEvaluation (R8 name q1.g_2), wrapping the real one.
package q1;

import androidx.media3.exoplayer.DecoderReuseEvaluation;

public final class g_2 {
    public final DecoderReuseEvaluation r;

    public g_2(DecoderReuseEvaluation r) { this.r = r; }
}
