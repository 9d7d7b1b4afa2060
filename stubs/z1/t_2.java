// Stand-in for androidx.media3.exoplayer.mediacodec.MediaCodecUtil (R8 name z1.t_2).
package z1;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import java.util.ArrayList;
import java.util.List;

public final class t_2 {
    private t_2() {}

    /** getDecoderInfos(mimeType, secure, tunneling), as z1.m_2. */
    public static List e(boolean secure, boolean tunneling, String mimeType) throws MediaCodecUtil.DecoderQueryException {
        return wrap(MediaCodecUtil.getDecoderInfos(mimeType, secure, tunneling));
    }

    static List wrap(List<MediaCodecInfo> infos) {
        ArrayList list = new ArrayList();
        for (MediaCodecInfo info : infos) list.add(new m_2(info));
        return list;
    }
}
