// Stand-in for androidx.core.graphics.drawable.DrawableCompat (R8 name g0.a_2).
package g0;

import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableCompat;

public final class a_2 {
    private a_2() {}

    /** setTint(drawable, color) */
    public static void g(Drawable drawable, int color) { DrawableCompat.setTint(drawable, color); }
}
