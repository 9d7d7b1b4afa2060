// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl26 (made-up name views.InsetsControllerApi26).
package views;

import android.view.Window;
import decor.DecorViewHolder;

public class InsetsControllerApi26 extends InsetsControllerLegacy {
    public InsetsControllerApi26(Window window, DecorViewHolder decor) { super(window, decor); }
}
