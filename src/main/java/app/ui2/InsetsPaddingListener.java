/*
 * Applies window-inset-based spacing to a view, and also hands its density to an i1.m0_2 object
 * through a. In i, the mode chosen at construction picks which spacing rule is used. Every offset
 * is given in dp and multiplied by the stored density.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;

public final class InsetsPaddingListener implements n0.q_2, l1.g_2 {
    public final int mode;
    public final float density;

    public InsetsPaddingListener(int i, float f) {
        this.mode = i;
        this.density = f;
    }

    @Override
    public void a(Object obj) {
        // Passes the stored density to v of the given object, which must be an i1.m0_2 or the cast
        // fails.
        float f = this.density;
        ((i1.m0_2) obj).v(f);
    }

    @Override
    public n0.y1_2 i(View view, n0.y1_2 windowInsets) {
        int i = this.mode;
        float f = this.density;
        switch (i) {
            case 0: {
                view.getClass();
                f0.c_2 insets = windowInsets.a.f(135);
                insets.getClass();
                // The side padding is the larger of 41 dp and the wider of insets.a and insets.c
                // plus 9 dp. At density 2 with insets 60 and 0 it is max(82, 78) = 82, and the top
                // padding is 0.
                int padding = Math.max((int) (41 * f), Math.max(insets.a, insets.c) + ((int) (9 * f)));
                view.setPadding(padding, 0, padding, (int) (12 * f));
                break;
            }
            case 1: {
                f0.c_2 insets = windowInsets.a.f(135);
                insets.getClass();
                // The side insets get 16 dp added and insets.b gets 14 dp added. The bottom is a
                // fixed 34 dp that ignores the insets.
                view.setPadding(insets.a + ((int) (16 * f)), insets.b + ((int) (14 * f)), insets.c + ((int) (16 * f)), (int) (34 * f));
                break;
            }
            default: {
                f0.c_2 insets = windowInsets.a.f(135);
                insets.getClass();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Only the end margin changes, and only when the layout params support margins;
                // otherwise the view is left as it is.
                ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                if (marginLayoutParams != null) {
                    marginLayoutParams.setMarginEnd(insets.c + ((int) (24 * f)));
                    view.setLayoutParams(marginLayoutParams);
                    break;
                }
                break;
            }
        }
        // The same insets object is returned in every mode.
        return windowInsets;
    }
}
