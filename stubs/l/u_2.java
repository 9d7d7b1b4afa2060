// Stand-in for androidx.appcompat.widget.AppCompatDrawableManager (R8 name l.u_2).
package l;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import androidx.appcompat.widget.AppCompatDrawableManager;

public final class u_2 {
    /** DEFAULT_MODE */
    public static final PorterDuff.Mode b = PorterDuff.Mode.SRC_IN;

    private u_2() {}

    /** getPorterDuffColorFilter(color, mode) */
    public static PorterDuffColorFilter c(int color, PorterDuff.Mode mode) { return AppCompatDrawableManager.getPorterDuffColorFilter(color, mode); }
}
