// Stand-in for androidx.media3.exoplayer.mediacodec.MediaCodecSelector (R8 name z1.p_2): b(secure, tunneling, mime) lists z1.m_2 decoders.
package z1;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import java.util.ArrayList;
import java.util.List;

public interface p_2 extends MediaCodecSelector {
    List b(boolean requiresSecureDecoder, boolean requiresTunnelingDecoder, String mimeType) throws MediaCodecUtil.DecoderQueryException;

    @Override default List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws MediaCodecUtil.DecoderQueryException {
        ArrayList<MediaCodecInfo> infos = new ArrayList<>();
        for (Object info : b(secure, tunneling, mimeType)) infos.add(info instanceof m_2 ? ((m_2) info).r : (MediaCodecInfo) info);
        return infos;
    }

    static p_2 of(MediaCodecSelector selector) { return selector instanceof p_2 ? (p_2) selector : (s, t, m) -> t_2.wrap(selector.getDecoderInfos(m, s, t)); }
}
