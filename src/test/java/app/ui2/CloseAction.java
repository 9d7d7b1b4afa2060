package app.ui2;

import app.player.ui.PlayerUiUtils;

/** The route of a dialog button that only closes the dialog (also named Routes.CLOSE). */
public final class CloseAction extends PlayerUiUtils {
    public static final CloseAction DISMISS = new CloseAction();

    public CloseAction() {
        super(0);
    }

    @Override
    public final String toString() {
        return "CloseAction.DISMISS";
    }
}
