/*
 * Builds a full-screen CoordinatorLayout that holds a dimming scrim and a hideable bottom sheet
 * wrapping the given content, sized from the window's inset values. The constructor leaves the
 * sheet hidden and attaches a sheet callback and a back handler, both bound to this overlay.
 * hide() asks the sheet to slide away. dismiss() does the one-time teardown: it clears
 * Sheets.current, calls the back handler's b() and detaches the container from its parent.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dorvaro.mirror.MainActivity;

import java.util.ArrayList;

public final class BottomSheetOverlay2 {
    public final CoordinatorLayout container;
    public final BottomSheetBehavior behavior;
    public final View scrim;
    public boolean dismissed;
    public final c1.y_2 backHandler;

    public BottomSheetOverlay2(MainActivity activity, LinearLayout contentView) {
        super();
        
        scrim = new View(activity);
        // The scrim is a partly transparent black that starts at alpha 0, so nothing is dimmed
        // until its alpha is raised.
        scrim.setBackgroundColor(0x52000000);
        scrim.setAlpha(0.0f);
        scrim.setOnClickListener(new com.google.android.material.datepicker.o_2(6, this));

        container = new CoordinatorLayout(activity, null);
        container.addView(scrim, -1, -1);

        BottomSheetBehavior behavior = new BottomSheetBehavior<>();
        behavior.setHideable(true);
        behavior.setSkipCollapsed(true);
        // 5 is BottomSheetBehavior's hidden state, the same one hide() checks. With skipCollapsed
        // set, the sheet has no collapsed stop between expanded and hidden.
        behavior.setState(5);
        
        SheetCallback listener = new SheetCallback(0, this);
        behavior.addBottomSheetCallback(listener);
        this.behavior = behavior;
        
        this.backHandler = new c1.y_2(4, this, false);

        f0.c_2 decorInsets = null;
        View root = activity.getWindow().getDecorView();
        n0.y1_2 provider = n0.i0.a(root);
        if (provider != null) decorInsets = provider.a.f(7);
        
        // When the decor view yields no inset value, both the top and bottom insets count as 0.
        int top = decorInsets != null ? decorInsets.b : 0;
        int bottom = decorInsets != null ? decorInsets.d : 0;
        
        // Example: a 2400 px screen with top 80 and bottom 120 gives (2400 - 80 - 120) * 0.85 =
        // 1870.
        int sheetHeight = (int) ((activity.getResources().getDisplayMetrics().heightPixels - top - bottom) * 0.85);
        
        // The bottom inset is added both to this padding and to the layout height below (1870 +
        // 120 = 1990 in the example), so the extra space sits under the inset and the content
        // keeps sheetHeight of usable room.
        contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), contentView.getPaddingBottom() + bottom);
        // A clickable content view consumes taps, so touches on the sheet do not reach the scrim
        // behind it.
        contentView.setClickable(true);
        
        a0.d_2 lp = new a0.d_2(-1, sheetHeight + bottom);
        lp.b(behavior);
        container.addView(contentView, lp);
    }

    public final void hide() {
        // When the sheet is already hidden, requesting the hidden state again would not move it,
        // so teardown runs at once; otherwise only the state changes here.
        if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) dismiss();
        else behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public final void dismiss() {
        // The flag makes dismiss idempotent, so repeated calls do not clear Sheets.current again
        // or call the back handler twice.
        if (dismissed) return;
        dismissed = true;
        Sheets.current = null;
        backHandler.b();
        
        ViewParent p = container.getParent();
        ViewGroup vg = p instanceof ViewGroup ? (ViewGroup) p : null;
        if (vg != null) vg.removeView(container);
    }
}
