/*
 * Detaches a FrameLayout from its parent when run; both kinds perform the same removal. A layout
 * whose parent is missing or is not a ViewGroup is left as it is, so a second run finds no parent
 * and does nothing.
 */
package app.ui2;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public final class ViewRemover implements Runnable {
    public final int kind;
    public final FrameLayout layout;

    public ViewRemover(FrameLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ViewParent parent = this.layout.getParent();
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    viewGroup.removeView(this.layout);
                    return;
                }
                return;
            default:
                ViewParent parent2 = this.layout.getParent();
                ViewGroup viewGroup2 = parent2 instanceof ViewGroup ? (ViewGroup) parent2 : null;
                if (viewGroup2 != null) {
                    viewGroup2.removeView(this.layout);
                    return;
                }
                return;
        }
    }
}
