package shapes;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.ui2.WelcomeDialog;

/**
 * Round-cornered outlines (clip and shadow) by kind. Kind 1: a card of the welcome dialog, the
 * view's full bounds with the 22 dp corners its border drawable also has.
 */
public final class RoundOutline2 extends ViewOutlineProvider {
    public final Object owner;
    public final int kind;

    public RoundOutline2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        if (kind == 1) {
            WelcomeDialog welcome = (WelcomeDialog) owner;
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 22 * welcome.density);
            return;
        }
        throw new IllegalStateException("RoundOutline2: kind " + kind + " has no outline");
    }
}
