// Stand-in for androidx.media3.exoplayer.DecoderCounters (made-up name player.FrameStats), wrapping the real one.
package player;

import androidx.media3.exoplayer.DecoderCounters;

public final class FrameStats {
    public final DecoderCounters r;
    public final int renderedCount;

    public FrameStats(DecoderCounters r) { this.r = r; this.renderedCount = r.renderedOutputBufferCount; }
}
