// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl26 (R8 name app.views.a2_2).
package app.views;

import android.view.Window;

public class a2_2 extends z1_2 {
    public a2_2(Window window, g6.a_2 keyboard) { super(window, keyboard); }
}
