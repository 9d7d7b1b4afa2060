// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl30 (made-up name views.InsetsControllerApi30).
package views;

import android.view.Window;
import decor.DecorViewHolder;

public class InsetsControllerApi30 extends InsetsControllerLegacy {
    public InsetsControllerApi30(Window window, DecorViewHolder decor) { super(window, decor); }
}
