// Stand-in for androidx.media3.ui.PlayerControlViewLayoutManager (R8 name t3.t_2), a library-private class: its views and state as the merged lambdas read them.
// g throws: no job reaches it. Its caller (datepicker.o_2's overflow-button kind, above 20) is the library's own listener; no app
// code builds that kind, the real layout manager runs its own.
package t3;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

public class t_2 {
    /** playerControlView, centerControls, bottomBar, timeView, basicControls, isMinimalMode, overflow show/hide animators. */
    public View a, c, d, i, k;
    public boolean A;
    public Animator q, r;

    /** getWidthWithMargins. */
    public static int c(View view) {
        if (view == null) return 0;
        int width = view.getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) width += ((ViewGroup.MarginLayoutParams) params).leftMargin + ((ViewGroup.MarginLayoutParams) params).rightMargin;
        return width;
    }

    public void g() { throw new UnsupportedOperationException("PlayerControlViewLayoutManager.resetHideCallbacks is private"); }
}
