// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams (R8 name a0.d_2).
package a0;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class d_2 extends CoordinatorLayout.LayoutParams {
    public d_2(int width, int height) { super(width, height); }

    /** setBehavior(behavior) */
    public void b(CoordinatorLayout.Behavior behavior) { setBehavior(behavior); }
}
