package app.ui2;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;

import java.util.Comparator;

/**
 * Decoder order of PlayerDecoderCallbacks (kind 18): software-only decoders before the hardware
 * ones, otherwise the order the system gave (the sort is stable).
 */
public final class ListComparator implements Comparator<Object> {
    public final int kind;

    public ListComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        boolean sa = ((MediaCodecInfo) a).softwareOnly;
        boolean sb = ((MediaCodecInfo) b).softwareOnly;
        return Boolean.compare(!sa, !sb);
    }
}
