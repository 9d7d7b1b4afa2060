/*
 * On the first rendered frame, finishes the activity's capture cleanup and refreshes its
 * picture-in-picture buttons. If catcher is empty, it first cancels the activity's eventHandler
 * through MainThread.cancel.
 */
package app.ui2;

import com.dorvaro.mirror.PlayerActivity;

import analytics.EventTime;
import analytics.PlaybackListener;

public final class PlayerEventListener2 implements PlaybackListener {
    public final PlayerActivity activity;

    public PlayerEventListener2(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override // analytics.PlaybackListener
    public final void onFirstFrame(EventTime eventTime, Object output, long timeMs) {
        PlayerActivity playerActivity = this.activity;
        String str = playerActivity.catcher;
        if (str.length() == 0) {
            MainThread.cancel(playerActivity.eventHandler);
        }
        PlayerActivity.finishCaptureCleanup(playerActivity);
        playerActivity.updatePipParams();
    }
}
