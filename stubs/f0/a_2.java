// Stand-in for androidx.core.graphics.ColorUtils (R8 name f0.a_2).
package f0;

import androidx.core.graphics.ColorUtils;

public final class a_2 {
    private a_2() {}

    /** compositeColors(foreground, background) */
    public static int c(int foreground, int background) { return ColorUtils.compositeColors(foreground, background); }
}
