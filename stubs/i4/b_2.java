// Stand-in for an R8 API-level outline class (R8 name i4.b_2): k() is Bitmap.Config.HARDWARE (API 26),
// b(configuration) is Configuration.fontWeightAdjustment (API 31).
package i4;

import android.content.res.Configuration;

public final class b_2 {
    private b_2() {}

    public static android.graphics.Bitmap.Config k() { return android.graphics.Bitmap.Config.HARDWARE; }

    public static int b(Configuration configuration) { return configuration.fontWeightAdjustment; }
}
