// Stand-in for androidx.media3.ui.PlayerView.ControllerVisibilityListener (made-up name app.player.ui.ControlsVisibilityListener).
package app.player.ui;

import androidx.media3.ui.PlayerView;

public interface ControlsVisibilityListener extends PlayerView.ControllerVisibilityListener {
    void onControlsVisibilityChanged(int visibility);

    @Override default void onVisibilityChanged(int visibility) { onControlsVisibilityChanged(visibility); }
}
