package viewutil;

import android.view.View;

/** Sizes in dp for views built in code. */
public final class ViewUnits {
    private ViewUnits() {
    }

    /** value dp in pixels for the view's display, e.g. 12 dp at density 2 gives 24. */
    public static int dp(View view, int value) {
        return (int) (value * view.getResources().getDisplayMetrics().density);
    }
}
