// Stand-in for androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Factory (R8 name z1.k_2).
package z1;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import java.io.IOException;

public interface k_2 extends MediaCodecAdapter.Factory {
    static k_2 of(MediaCodecAdapter.Factory factory) { return factory instanceof k_2 ? (k_2) factory : new Adapter(factory); }

    /** A real factory under this type. */
    final class Adapter implements k_2 {
        public final MediaCodecAdapter.Factory r;

        Adapter(MediaCodecAdapter.Factory r) { this.r = r; }

        @Override public MediaCodecAdapter createAdapter(MediaCodecAdapter.Configuration configuration) throws IOException { return r.createAdapter(configuration); }
    }
}
