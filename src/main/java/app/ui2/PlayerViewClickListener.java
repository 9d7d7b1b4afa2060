/*
 * Click listener for a channel player's two seek buttons. Mode 0 calls skipBack on the capsule
 * controller and any other mode calls rewind. Both then show the player controller, so the
 * controls stay on screen for another press.
 */
package app.ui2;

import android.view.View;

import androidx.media3.ui.PlayerView;

import com.dorvaro.mirror.CanalActivity;

import refs.Checks;

public final class PlayerViewClickListener implements View.OnClickListener {
    public final int mode;
    public final LiveCapsuleController capsule;
    public final CanalActivity activity;

    public PlayerViewClickListener(LiveCapsuleController liveCapsuleController, CanalActivity canalActivity, int mode) {
        this.mode = mode;
        this.capsule = liveCapsuleController;
        this.activity = canalActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 (the « button) steps back from live and any other mode (») moves toward it. Both
        // then call j() on the video view, which must already be initialised.
        switch (this.mode) {
            case 0:
                CanalActivity canalActivity = this.activity;
                LiveCapsuleController liveCapsuleController = this.capsule;
                // The capsule moves before the controller is shown, so the controls appear for the
                // new position.
                liveCapsuleController.skipBack();
                PlayerView playerView = canalActivity.playerView;
                if (playerView != null) {
                    playerView.showController();
                    return;
                } else {
                    // A click before the playerView field is set reports "video" as uninitialized
                    // and throws.
                    Checks.notInitialized("video");
                    throw null;
                }
            default:
                CanalActivity canalActivity2 = this.activity;
                LiveCapsuleController liveCapsuleController2 = this.capsule;
                // Same order as mode 0: move first, then show the controller, with the same
                // uninitialized check on playerView.
                liveCapsuleController2.rewind();
                PlayerView playerView2 = canalActivity2.playerView;
                if (playerView2 != null) {
                    playerView2.showController();
                    return;
                } else {
                    Checks.notInitialized("video");
                    throw null;
                }
        }
    }
}
