/*
 * Links player callbacks to PlayerActivity. a forwards fullscreen changes with false as the second
 * argument. b takes decoders from z1.t_2.e for a MIME type and reorders them with
 * ListComparator(18) through B0 when the activity forces the order or the type is video/hevc.
 */
package app.ui2;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import com.dorvaro.mirror.PlayerActivity;

import java.util.List;

public final class PlayerDecoderCallbacks implements t3.y_2, z1.p_2 {
    public final PlayerActivity activity;

    public PlayerDecoderCallbacks(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void a(boolean fullscreen) {
        this.activity.setFullscreen(fullscreen, false);
    }

    @Override
    public List b(boolean secure, boolean tunneling, String mimeType) throws MediaCodecUtil.DecoderQueryException {
        mimeType.getClass();
        List decoders = z1.t_2.e(secure, tunneling, mimeType);
        decoders.getClass();
        // Other MIME types get the list exactly as z1.t_2.e returned it.
        if (this.activity.forceDecoderOrder || mimeType.equals("video/hevc")) {
            return h7.i_2.B0(decoders, new ListComparator(18));
        }
        return decoders;
    }
}
