// Stand-in for androidx.media3.ui.PlayerView.ControllerVisibilityListener (made-up name playerui.VisibilityListener).
package playerui;

import androidx.media3.ui.PlayerView;

public interface VisibilityListener extends PlayerView.ControllerVisibilityListener {}
