// Stand-in for androidx.media3.common.Metadata (made-up name decoding.FrameDecoder), wrapping the real one.
package decoding;

import androidx.media3.common.Metadata;

public final class FrameDecoder {
    public final Metadata r;

    public FrameDecoder(Metadata r) { this.r = r; }
}
