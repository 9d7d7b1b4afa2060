/*
 * Reacts to three player callbacks for a PlayerActivity screen. A state change cancels the pending
 * hide runnable, hides the loading ProgressBar once, and finishes the activity when state 4
 * arrives with no next stream. A track change rebuilds the shortcut bar and the track list. A
 * position change with reason 1 re-arms the hide runnable.
 */
package app.ui2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.media3.ui.PlayerView;

import app.player.ui.PlayerUiUtils;
import com.dorvaro.mirror.PlayerActivity;

/**
 * Listener for player events.
 */
public final class PlayerEventListener implements i1.m0_2 {
    public final ProgressBar progressBar;
    public final ActionRunnable hideRunnable;
    public final PlayerView playerView;
    public final PlayerBackCallback hideAction;
    /**
     * While n is true, the next state other than 2 hides the ProgressBar and clears n, so later
     * states skip that step.
     */
    public final u7.k_2 loadingFlag;
    public final View overlay;
    public final PlayerActivity playerActivity;

    public PlayerEventListener(PlayerView playerView, View view, PlayerBackCallback playerBackCallback,
                               ActionRunnable postRunnable, u7.k_2 loadingFlag,
                               ProgressBar progressBar, PlayerActivity playerActivity) {
        this.playerView = playerView;
        this.overlay = view;
        this.hideAction = playerBackCallback;
        this.hideRunnable = postRunnable;
        this.loadingFlag = loadingFlag;
        this.progressBar = progressBar;
        this.playerActivity = playerActivity;
    }

    @Override
    public final void B(int state) {
        // State 2 leaves everything as is, including the pending runnable and the ProgressBar.
        if (state == 2) {
            return;
        }
        this.playerView.removeCallbacks(this.hideRunnable);
        u7.k_2 loadingFlag = this.loadingFlag;
        if (loadingFlag.n) {
            ProgressBar progressBar = this.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            loadingFlag.n = false;
        }
        // Example: state 4 with hasNextStream false finishes the activity; with true, the activity
        // stays open.
        if (state == 4) {
            PlayerActivity playerActivity = this.playerActivity;
            if (!playerActivity.hasNextStream()) {
                playerActivity.finish();
            }
        }
    }

    @Override
    public final void d(i1.a1_2 tracks) {
        tracks.getClass();
        PlayerBackCallback playerBackCallback = this.hideAction;
        PlayerView playerView = this.playerView;
        View view = this.overlay;
        PlayerUiUtils.populateShortcutBar(playerView, view, playerBackCallback);
        // The shortcut bar is always rebuilt. The track list is rebuilt only while the overlay is
        // VISIBLE.
        if (view.getVisibility() == View.VISIBLE) {
            PlayerUiUtils.populateTrackList(playerView, view);
        }
    }

    @Override
    public final void o(int reason, i1.n0_2 oldPosition, i1.n0_2 newPosition) {
        if (reason != 1) {
            return;
        }
        // Removing before posting keeps at most one pending copy, so repeated reason 1 events push
        // the run to 250 ms after the last one.
        this.playerView.removeCallbacks(this.hideRunnable);
        this.playerView.postDelayed(this.hideRunnable, 250L);
    }
}
