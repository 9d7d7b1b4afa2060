package app.ui2;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;

import com.dorvaro.mirror.PlayerActivity;

/**
 * On every layout pass of the movie player: the "Próximo episodio" button of the controls shows
 * only while the controls are up and there is a next episode. {@code shown.n} keeps the last state
 * so the visibility is only touched when it changes.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PlayerActivity activity;
    public final View nextButton;
    public final PlayerControlView controlView;
    public final u7.k_2 shown;
    public final PlayerView playerView;

    public GlobalLayoutListener(PlayerActivity activity, View nextButton, PlayerControlView controlView, u7.k_2 shown, PlayerView playerView) {
        this.activity = activity;
        this.nextButton = nextButton;
        this.controlView = controlView;
        this.shown = shown;
        this.playerView = playerView;
    }

    @Override
    public void onGlobalLayout() {
        boolean controlsUp = controlView != null ? controlView.isFullyVisible() : playerView.isControllerFullyVisible();
        boolean show = controlsUp && !activity.isFinishing() && activity.hasNextStream();
        if (show == shown.n) return;
        shown.n = show;
        nextButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
