// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl23 (R8 name app.views.z1_2).
package app.views;

import android.view.Window;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class z1_2 {
    public final WindowInsetsControllerCompat real;

    public z1_2(Window window, g6.a_2 keyboard) { real = new WindowInsetsControllerCompat(window, keyboard.view); }

    /** hide(systemBars) */
    public void A() { real.hide(WindowInsetsCompat.Type.systemBars()); }

    /** setSystemBarsBehavior(BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE) */
    public void T() { real.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE); }

    /** show(types) */
    public void U(int types) { real.show(types); }
}
