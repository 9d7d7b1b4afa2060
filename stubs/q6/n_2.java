// Stand-in for com.google.android.material.textfield.EndIconDelegate (R8 name q6.n_2; package-private in the
// library). Only merged library lambdas (datepicker.o_2 kinds 14-16, AnimationUpdateListener kind 5) reach it.
package q6;

import com.google.android.material.internal.CheckableImageButton;

public abstract class n_2 {
    /** endIconView */
    public CheckableImageButton d;

    /** refreshIconState */
    public final void p() {
        if (d != null) d.refreshDrawableState();
    }
}
