/*
 * Runnable that calls startPlayback on the activity with the stored playback info, passing 0 for
 * mode 0 and 1 for any other mode.
 */
package app.ui2;

import com.dorvaro.mirror.PlayerActivity;

public final class PlayerCommand implements Runnable {

    public final int mode;
    public final PlayerActivity activity;
    public final PlaybackInfo playbackInfo;

    public PlayerCommand(PlayerActivity playerActivity, PlaybackInfo playbackInfo, int mode) {
        this.mode = mode;
        this.activity = playerActivity;
        this.playbackInfo = playbackInfo;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        PlaybackInfo playbackInfo = this.playbackInfo;
        PlayerActivity playerActivity = this.activity;
        switch (mode) {
            case 0:
                playerActivity.startPlayback(playbackInfo, 0);
                return;
            // Every mode other than 0 maps to 1, so a mode of 2 or -1 also starts with 1.
            default:
                playerActivity.startPlayback(playbackInfo, 1);
                return;
        }
    }
}
