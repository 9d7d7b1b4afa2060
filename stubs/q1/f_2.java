// Stand-in for androidx.media3.exoplayer.DecoderCounters (R8 name q1.f_2), wrapping the real one.
package q1;

import androidx.media3.exoplayer.DecoderCounters;

public final class f_2 {
    public final DecoderCounters r;
    public final int e, f, g, i;

    public f_2(DecoderCounters r) {
        r.ensureUpdated();
        this.r = r;
        e = r.renderedOutputBufferCount; f = r.skippedOutputBufferCount; g = r.droppedBufferCount; i = r.maxConsecutiveDroppedBufferCount;
    }

    public static f_2 of(DecoderCounters r) { return r == null ? null : new f_2(r); }
}
