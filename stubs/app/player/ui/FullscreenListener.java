// Stand-in for androidx.media3.ui.PlayerView.FullscreenButtonClickListener (made-up name app.player.ui.FullscreenListener).
package app.player.ui;

import androidx.media3.ui.PlayerView;

public interface FullscreenListener extends PlayerView.FullscreenButtonClickListener {
    void onFullscreenChanged(boolean isFullScreen);

    @Override default void onFullscreenButtonClick(boolean isFullScreen) { onFullscreenChanged(isFullScreen); }
}
