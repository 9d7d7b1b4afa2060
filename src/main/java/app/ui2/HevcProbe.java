package app.ui2;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Kind 5: whether the device can decode HEVC (H.265) video in hardware (DeviceInfo.hevcSupported,
 * computed once). Software-only decoders do not count; a failing codec query answers false.
 */
public final class HevcProbe implements t7.a_2 {
    public final int kind;

    public HevcProbe(int kind) {
        this.kind = kind;
    }

    @Override
    public Object b() {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder() || !info.isHardwareAccelerated()) continue;
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase("video/hevc")) return Boolean.TRUE;
                }
            }
        } catch (RuntimeException e) {
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }
}
