package app.ui2;

import app.player.ui.PlayerUiUtils;

/** A dialog button: its label and the route it opens (CloseAction.DISMISS only closes). */
public final class Button2 {
    public final String label;
    public final PlayerUiUtils target;

    public Button2(String label, PlayerUiUtils target) {
        this.label = label;
        this.target = target;
    }
}
