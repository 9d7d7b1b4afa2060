/*
 * Pairs one layout with an action code so the chosen view operation can run later, on whatever
 * thread calls run. The constructor takes the layout first and the code second, which is the
 * reverse of the field order.
 */
package app.ui2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.dorvaro.mirror.PagoActivity;

/** Posted view action: 0 detaches the view, 1 focuses it outside touch mode, else scrolls it into view. */
public final class PostAction implements Runnable {
    public final int action;
    public final LinearLayout view;

    public PostAction(LinearLayout view, int arg) {
        this.action = arg;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                View view = this.view;
                ViewParent parent = view.getParent();
                ViewGroup vg = null;
                // A view without a ViewGroup parent is left alone, so running this again after the
                // view has been detached does nothing.
                if (parent instanceof ViewGroup) {
                    vg = (ViewGroup) parent;
                }
                if (vg != null) {
                    vg.removeView(view);
                }
                return;
            }
            case 1: {
                int val = PagoActivity.valorInicial;
                // Focus is requested only outside touch mode; in touch mode the view is left
                // unchanged.
                if (!this.view.isInTouchMode()) {
                    this.view.requestFocus();
                }

                return;
            }
            default: {
                View view2 = this.view;
                // The rectangle covers the whole view in its own coordinates, and true asks for an
                // immediate scroll rather than an animated one.
                view2.requestRectangleOnScreen(new Rect(0, 0, view2.getWidth(), view2.getHeight()), true);
                return;
            }
        }
    }
}
