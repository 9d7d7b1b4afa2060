// Stand-in for androidx.core.graphics.ColorUtils (made-up name colors.ColorMath).
package colors;

import androidx.core.graphics.ColorUtils;

public final class ColorMath {
    /** ColorUtils.TEMP_ARRAY: a per-thread scratch array for colour-space conversions. */
    public static final ThreadLocal<double[]> TEMP_XYZ = new ThreadLocal<>();

    private ColorMath() {}

    public static int composite(int foreground, int background) { return ColorUtils.compositeColors(foreground, background); }

    public static int withAlpha(int color, int alpha) { return ColorUtils.setAlphaComponent(color, alpha); }
}
