// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl30 (made-up name app.views.BarControllerApi30).
package app.views;

import android.view.Window;
import app.window.DecorViewRef;

public class BarControllerApi30 extends BarControllerLegacy {
    public BarControllerApi30(Window window, DecorViewRef decor) { super(window, decor); }
}
