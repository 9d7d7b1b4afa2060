/*
 * Reacts to a click according to the mode given at construction: mode 0 finishes the activity,
 * mode 1 runs the activity's retryAction if one is set, and any other mode clears the activity's
 * texto view.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import com.dorvaro.mirror.CineActivity;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int mode;
    public final CineActivity activity;

    public ActionClickListener2(CineActivity cineActivity,
            int mode) {
        this.mode = mode;
        this.activity = cineActivity;
    }

    @Override
    public final void onClick(View view) {
        // Arrow cases do not fall through, so in mode 1 with a null retryAction the click does
        // nothing and texto is left as it is.
        switch (this.mode) {
            case 0 -> activity.finish();
            case 1 -> {
                kotlin.jvm.functions.Function0 supplier = activity.retryAction;
                if (supplier != null) {
                    supplier.invoke();
                    return;
                }
            }
            default -> {
                TextView textView = activity.texto;
                if (textView != null) {
                    textView.setText("");
                } else {
                    // If texto is null, missingProperty is reported first; should that call
                    // return, throw null raises a NullPointerException.
                    refs.Checks.missingProperty("texto");
                    throw null;
                }
            }
        }
    }
}
