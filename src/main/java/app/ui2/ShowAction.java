/*
 * Acts as a dialog show listener that decides, by kind, where focus lands when the dialog appears.
 * Kind 0 focuses a TextView target and animates view to full opacity and scale over 200 ms. Kind 1
 * and every other kind read a preferred View from the n field of the target holder. When that
 * field is null, they fall back to a default child of the LinearLayout or GridLayout passed as
 * view.
 */
package app.ui2;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ShowAction implements DialogInterface.OnShowListener {
    public final int kind;
    public final Object target;
    public final View view;

    public ShowAction(Object object, View view, int kind) {
        this.kind = kind;
        this.target = object;
        this.view = view;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        int kind = this.kind;
        View view = this.view;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ((TextView) target).requestFocus();
                view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200L).setInterpolator(new DecelerateInterpolator(2f)).start();
                return;
            }
            case 1: {
                u7.n_2 ref = (u7.n_2) target;
                ViewGroup row = (LinearLayout) view;
                // With no stored view, the fallback is the first child of the row's second child,
                // used only when that second child is a ViewGroup. A missing or plain child leaves
                // focus unchanged.
                View focus = (View) ref.n;
                if (focus == null) {
                    View child = row.getChildAt(1);
                    ViewGroup inner;
                    if (child instanceof ViewGroup) {
                        inner = (ViewGroup) child;
                    } else {
                        inner = null;
                    }

                    if (inner != null) {
                        focus = inner.getChildAt(0);
                    } else {
                        focus = null;
                    }
                }

                if (focus != null) {
                    focus.requestFocus();
                }

                return;
            }
            default: {
                u7.n_2 ref = (u7.n_2) target;
                ViewGroup grid = (GridLayout) view;
                View focus = (View) ref.n;
                if (focus == null) {
                    // An empty grid gives null here, so focus is not moved.
                    focus = grid.getChildAt(0);
                }

                if (focus != null) {
                    focus.requestFocus();
                }

                return;
            }
        }
    }
}
