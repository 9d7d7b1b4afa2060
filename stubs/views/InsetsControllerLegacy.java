// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl20 (made-up name views.InsetsControllerLegacy).
package views;

import android.view.Window;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import decor.DecorViewHolder;

public class InsetsControllerLegacy {
    public final WindowInsetsControllerCompat real;

    public InsetsControllerLegacy(Window window, DecorViewHolder decor) { real = new WindowInsetsControllerCompat(window, decor.view); }

    public void hideBars() { real.hide(WindowInsetsCompat.Type.systemBars()); }

    public void setTransientBars() { real.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE); }

    public void showBars(int types) { real.show(types); }
}
