// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl30 (R8 name app.views.b2_2).
package app.views;

import android.view.Window;

public class b2_2 extends z1_2 {
    public b2_2(Window window, g6.a_2 keyboard) { super(window, keyboard); }
}
