// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl26 (made-up name app.views.BarControllerApi26).
package app.views;

import android.view.Window;
import app.window.DecorViewRef;

public class BarControllerApi26 extends BarControllerLegacy {
    public BarControllerApi26(Window window, DecorViewRef decor) { super(window, decor); }
}
