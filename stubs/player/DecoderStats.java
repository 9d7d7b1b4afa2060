// Stand-in for androidx.media3.exoplayer.DecoderCounters (made-up name player.DecoderStats), wrapping the real one.
package player;

import androidx.media3.exoplayer.DecoderCounters;

public final class DecoderStats {
    public final DecoderCounters r;

    public DecoderStats(DecoderCounters r) { this.r = r; }
}
