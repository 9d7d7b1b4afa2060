/*
 * Reacts to the player controls showing or hiding by fading one companion view in or out. While
 * the controls are shown, it slides the next-title panel up. When they hide, it moves focus to
 * that panel's button under key navigation. A visibility of 0, which is View.VISIBLE, counts as
 * shown and any other value as hidden. Each animation runs for 180 ms.
 */
package app.ui2;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.dorvaro.mirror.PlayerActivity;
import com.dorvaro.mirror.tele.R;

import androidx.media3.ui.PlayerView;
import refs.Checks;

public final class PlayerControlsVisibilityListener implements PlayerView.ControllerVisibilityListener {
    public final View view;
    public final boolean forceHidden;
    public final PlayerActivity activity;

    public PlayerControlsVisibilityListener(View view, boolean forceHidden, PlayerActivity playerActivity) {
        this.view = view;
        this.forceHidden = forceHidden;
        this.activity = playerActivity;
    }

    @Override
    public final void onVisibilityChanged(int visibility) {
        View view = this.view;
        // Any running fade is cancelled first, so a quick show-then-hide does not leave the
        // earlier animation finishing over the new one.
        view.animate().cancel();
        boolean forceHidden = this.forceHidden;
        // forceHidden always wins: the view becomes GONE whatever the controls do.
        if (forceHidden) {
            view.setVisibility(View.GONE);
        } else if (visibility == 0) {
            // Alpha starts at 0 before the view becomes visible, so it fades in rather than
            // appearing at full opacity.
            view.setAlpha(0.0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1.0f).setDuration(180L).start();
        } else {
            // The fade-out hands the view to ViewTask2 mode 6 as its end action, which runs only
            // if the animation finishes.
            view.animate().alpha(0.0f).setDuration(180L).withEndAction(new ViewTask2(view, 6)).start();
        }
        PlayerActivity playerActivity = this.activity;
        View findViewById = playerActivity.findViewById(R.id.peliSiguiente);
        if (findViewById != null) {
            // The panel moves only while it is VISIBLE; when hidden or gone, it keeps its current
            // offset.
            if (findViewById.getVisibility() != View.VISIBLE) {
                findViewById = null;
            }
            if (findViewById != null) {
                ViewPropertyAnimator animate = findViewById.animate();
                if (animate != null) {
                    // Shown controls lift the panel by the peli_siguiente_sube dimension, and
                    // hidden controls return it to 0.
                    ViewPropertyAnimator translationY = animate.translationY(visibility == 0 ? -playerActivity.getResources().getDimension(R.dimen.peli_siguiente_sube) : 0.0f);
                    if (translationY != null) {
                        ViewPropertyAnimator duration = translationY.setDuration(180L);
                        if (duration != null) {
                            duration.start();
                        }
                    }
                }
            }
        }
        if (visibility != 0) {
            View findViewById2 = playerActivity.findViewById(R.id.peliSiguiente);
            View view2 = playerActivity.playerView;
            if (view2 != null) {
                // Focus moves to the panel button only outside touch mode, while the panel is
                // visible and does not hold focus. playerView must be set; otherwise the method
                // reports it as uninitialized and throws.
                if (!view2.isInTouchMode() && findViewById2 != null && findViewById2.getVisibility() == View.VISIBLE && !findViewById2.hasFocus()) {
                    playerActivity.findViewById(R.id.peliSiguienteBoton).requestFocus();
                    return;
                }
                return;
            }
            Checks.notInitialized("playerView");
            throw null;
        }
    }
}
