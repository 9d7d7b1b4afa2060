/*
 * Keeps the player screen in step on every global layout pass. It animates the controls in when
 * they become visible and matches the back callback's enabled state to that visibility. It moves
 * playerListener to whichever Player the PlayerView now holds and rebuilds the shortcut bar, sets
 * the next button's visibility, and lifts subtitles while the controller is fully shown. shown.n
 * and playerRef.n keep the last seen visibility and player between passes, so each step acts only
 * on a change even though this callback fires often.
 */
package app.ui2;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;

import com.dorvaro.mirror.PlayerActivity;
import com.dorvaro.mirror.tele.R;

import app.player.ui.PlayerUiUtils;

public final class PlayerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final androidx.media3.ui.PlayerControlView controlView;
    public final u7.k_2 shown;
    public final PlayerView playerView;
    public final b.p_2 backCallback;
    public final u7.n_2 playerRef;
    public final PlayerEventListener playerListener;
    public final View shortcutView;
    public final PlayerBackCallback shortcutHandler;
    public final String url;
    public final PlayerActivity activity;
    public final View nextButton;

    public PlayerLayoutListener(androidx.media3.ui.PlayerControlView controlView, u7.k_2 shown, PlayerView playerView, b.p_2 backCallback, u7.n_2 playerRef, PlayerEventListener playerListener, View shortcutView, PlayerBackCallback shortcutHandler, String url, PlayerActivity playerActivity, View nextButton) {
        this.controlView = controlView;
        this.shown = shown;
        this.playerView = playerView;
        this.backCallback = backCallback;
        this.playerRef = playerRef;
        this.playerListener = playerListener;
        this.shortcutView = shortcutView;
        this.shortcutHandler = shortcutHandler;
        this.url = url;
        this.activity = playerActivity;
        this.nextButton = nextButton;
    }

    @Override
    public final void onGlobalLayout() {
        androidx.media3.ui.PlayerControlView view = this.controlView;
        boolean visible = view != null && view.getVisibility() == View.VISIBLE;
        u7.k_2 shown = this.shown;
        PlayerView playerView = this.playerView;
        // controls just appeared: fade in and slide each child toward its place
        if (visible && !shown.n && view != null) {
            float density = playerView.getResources().getDisplayMetrics().density;
            view.setAlpha(0.0f);
            view.animate().alpha(1.0f).setDuration(200L).start();
            int height = playerView.getHeight() / 2;
            int childCount = view.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = view.getChildAt(i);
                // The controls background stays in place, and only the other children slide.
                if (childAt.getId() != R.id.exo_controls_background) {
                    childAt.animate().cancel();
                    // Children whose vertical center lies above half the player's height start 16
                    // dp up, and the rest start 16 dp down; all settle at 0. At density 2 this is
                    // a 32 px slide.
                    childAt.setTranslationY((childAt.getHeight() / 2 + childAt.getTop() < height ? -16 : 16) * density);
                    childAt.animate().translationY(0.0f).setDuration(260L).setInterpolator(new DecelerateInterpolator(2.0f)).start();
                }
            }
        }
        b.p_2 callback = this.backCallback;
        // c is called only when isEnabled differs from the current visibility.
        if (callback.isEnabled() != visible) {
            callback.c(visible);
        }
        shown.n = visible;
        androidx.media3.common.Player player = playerView.getPlayer();
        u7.n_2 ref = this.playerRef;
        Object previous = ref.n;
        // Players are compared by reference. On a change, the listener is passed to the previous
        // player's J and to the new player's l.a, and ref then records the new player so this
        // block runs once per switch.
        if (player != previous) {
            androidx.media3.common.Player oldPlayer = (androidx.media3.common.Player) previous;
            PlayerEventListener listener = this.playerListener;
            if (oldPlayer != null) {
                ((q1.y_2) oldPlayer).J(listener);
            }
            if (player != null) {
                ((q1.y_2) player).l.a(listener);
            }
            ref.n = player;
            PlayerUiUtils.populateShortcutBar(playerView, this.shortcutView, this.shortcutHandler);
        }
        // The next button is VISIBLE only with a non-empty url and an available next stream.
        // Otherwise it is GONE.
        int visibility = (this.url.length() <= 0 || !this.activity.hasNextStream()) ? View.GONE : View.VISIBLE;
        View button = this.nextButton;
        if (button.getVisibility() != visibility) {
            button.setVisibility(visibility);
        }
        float fraction = playerView.isControllerFullyVisible() ? 0.3f : 0.08f;
        View subtitleView = playerView.getSubtitleView();
        // The fraction last applied is kept as the subtitle view's R.id.repAtajos tag and compared
        // through u7.h.a before the padding is set again. Without a subtitle view, nothing is set.
        if (!u7.h.a(subtitleView != null ? subtitleView.getTag(R.id.repAtajos) : null, Float.valueOf(fraction))) {
            SubtitleView subtitleView2 = playerView.getSubtitleView();
            if (subtitleView2 != null) {
                subtitleView2.setBottomPaddingFraction(fraction);
            }
            SubtitleView subtitleView3 = playerView.getSubtitleView();
            if (subtitleView3 != null) {
                subtitleView3.setTag(R.id.repAtajos, Float.valueOf(fraction));
            }
        }
    }
}
