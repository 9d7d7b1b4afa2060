// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl20 (made-up name app.views.BarControllerLegacy).
package app.views;

import android.view.Window;
import androidx.core.view.WindowInsetsControllerCompat;
import app.window.DecorViewRef;

public class BarControllerLegacy {
    public final WindowInsetsControllerCompat real;

    public BarControllerLegacy(Window window, DecorViewRef decor) { real = new WindowInsetsControllerCompat(window, decor.view); }

    public boolean isLightStatusBars() { return real.isAppearanceLightStatusBars(); }

    public void setLightStatusBars(boolean light) { real.setAppearanceLightStatusBars(light); }
}
