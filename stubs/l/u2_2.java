// Stand-in for androidx.appcompat.widget.ThemeUtils (R8 name l.u2_2).
package l;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.appcompat.widget.ThemeUtils;

public final class u2_2 {
    /** DISABLED_STATE_SET, FOCUSED_STATE_SET, PRESSED_STATE_SET, CHECKED_STATE_SET, EMPTY_STATE_SET */
    public static final int[] b = {-android.R.attr.state_enabled};
    public static final int[] c = {android.R.attr.state_focused};
    public static final int[] d = {android.R.attr.state_pressed};
    public static final int[] e = {android.R.attr.state_checked};
    public static final int[] f_3 = new int[0];

    private u2_2() {}

    /** getDisabledThemeAttrColor */
    public static int b(Context context, int attr) { return ThemeUtils.getDisabledThemeAttrColor(context, attr); }

    /** getThemeAttrColor */
    public static int c(Context context, int attr) { return ThemeUtils.getThemeAttrColor(context, attr); }

    /** getThemeAttrColorStateList */
    public static ColorStateList d(Context context, int attr) { return ThemeUtils.getThemeAttrColorStateList(context, attr); }
}
