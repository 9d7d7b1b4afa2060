package app.ui2;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.ui.AspectRatioFrameLayout;

/**
 * Watches the player of an ad break: the frame follows the video's aspect ratio; an item that ends
 * fails moves the break on (AdBreakController.skipAhead); the end of the last one completes the break.
 */
public final class PlaybackWatcher implements Player.Listener {
    public final AspectRatioFrameLayout videoFrame;
    public final TeleDialogController overlay;
    public final Player player;
    public final t7.l_2 onClose;
    public final String reason;

    public PlaybackWatcher(AspectRatioFrameLayout videoFrame, TeleDialogController overlay, Player player, t7.l_2 onClose, String reason) {
        this.videoFrame = videoFrame;
        this.overlay = overlay;
        this.player = player;
        this.onClose = onClose;
        this.reason = reason;
    }

    @Override
    public void onVideoSizeChanged(VideoSize size) {
        if (size.width > 0 && size.height > 0) {
            videoFrame.setAspectRatio(size.width * size.pixelWidthHeightRatio / size.height);
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // ENDED comes only after the last item (a looping playlist never ends): the break completed.
        if (state == Player.STATE_ENDED) {
            AdBreakController.notifyFinished(overlay, onClose, true);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        AdBreakController.skipAhead(overlay, onClose);
    }
}
