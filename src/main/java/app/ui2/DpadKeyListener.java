package app.ui2;

import android.view.KeyEvent;
import android.view.View;

import androidx.media3.ui.PlayerView;

import refs.Checks;
import com.dorvaro.mirror.PlayerActivity;
import com.dorvaro.mirror.tele.R;

/**
 * D-pad handling for the player controls. Up and down jump to play/pause, and left and right move
 * between the two given views.
 */
public final class DpadKeyListener implements View.OnKeyListener {
    public final PlayerActivity activity;
    public final View prevView;
    public final View nextView;

    public DpadKeyListener(PlayerActivity activity, View prevView, View nextView) {
        this.activity = activity;
        this.prevView = prevView;
        this.nextView = nextView;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        int stability = PlayerActivity.STABILITY;
        // Only ACTION_DOWN is handled. Other actions return false and pass on.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // DPAD_UP or DPAD_DOWN calls j() on the player view, then focuses play/pause.
        // The player view itself gets focus if the layout has no play/pause control.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            PlayerActivity playerActivity = this.activity;
            PlayerView playerView = playerActivity.playerView;
            if (playerView == null) {
                Checks.uninitialized("playerView");
                throw null;
            }
            playerView.showController();
            View playerView2 = playerActivity.playerView;
            if (playerView2 == null) {
                Checks.uninitialized("playerView");
                throw null;
            }
            View findViewById = playerView2.findViewById(R.id.exo_play_pause);
            if (findViewById == null) {
                findViewById = playerActivity.playerView;
                if (findViewById == null) {
                    Checks.uninitialized("playerView");
                    throw null;
                }
            }
            findViewById.requestFocus();
            return true;
        }
        // Keys other than DPAD_LEFT and DPAD_RIGHT are not consumed.
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
            return false;
        }
        View target = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? this.prevView : this.nextView;
        // Focus moves only to a VISIBLE target that is not the source view. The key is
        // consumed either way, so the default focus search never runs.
        if (view != target && target.getVisibility() == View.VISIBLE) {
            target.requestFocus();
        }
        return true;
    }
}
