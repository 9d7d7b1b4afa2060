// Stand-in for androidx.media3.ui.PlayerView.FullscreenButtonClickListener (R8 name t3.y_2).
package t3;

import androidx.media3.ui.PlayerView;

public interface y_2 extends PlayerView.FullscreenButtonClickListener {
    void a(boolean isFullScreen);

    @Override default void onFullscreenButtonClick(boolean isFullScreen) { a(isFullScreen); }
}
