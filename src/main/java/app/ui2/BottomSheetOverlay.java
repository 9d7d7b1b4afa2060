/*
 * Builds a full-screen CoordinatorLayout that holds a dimming scrim view and the given layout as a
 * hideable bottom sheet that starts hidden, and takes that container out of its parent on dismiss.
 * The scrim's click listener and the sheet callback are both handed this overlay. The dismissed
 * flag makes dismiss do its work at most once.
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

public final class BottomSheetOverlay {
    /**
     * Set by the first dismiss call, after which dismiss returns at once.
     */
    public boolean dismissed;
    public final c1.y_2 hideCallback;

    public final CoordinatorLayout container;
    public final BottomSheetBehavior sheetBehavior;
    public final View scrim;

    public BottomSheetOverlay(MainActivity activity, LinearLayout layout) {
        int OVERLAY_ALPHA_ARGB = 0x52000000;
        View scrimView = new View(activity);
        scrimView.setBackgroundColor(OVERLAY_ALPHA_ARGB);
        // The scrim's color carries alpha, but the view itself starts fully transparent, so
        // nothing is dimmed until its alpha is changed.
        scrimView.setAlpha(0f);
        scrimView.setOnClickListener(new com.google.android.material.datepicker.o_2(7, this));
        this.scrim = scrimView;
        CoordinatorLayout coordinatorLayout = new CoordinatorLayout(activity, null);
        coordinatorLayout.addView(this.scrim, -1, -1);
        this.container = coordinatorLayout;
        BottomSheetBehavior sheetBehavior = new BottomSheetBehavior();
        sheetBehavior.setHideable(true);
        sheetBehavior.setSkipCollapsed(true);
        // State 5 is BottomSheetBehavior's hidden state, which is allowed here because
        // setHideable(true) was called first.
        sheetBehavior.setState(5);
        TaggedValue callback = new TaggedValue(1, this);
        sheetBehavior.addBottomSheetCallback(callback);
        this.sheetBehavior = sheetBehavior;
        this.hideCallback = new c1.y_2(6, this, false);
        // A clickable sheet consumes its own taps, so they do not fall through to the scrim
        // beneath it and trigger its click listener.
        layout.setClickable(true);
        // The -1 and -2 give full width and content height; the behavior is passed to the params
        // before the layout is added.
        a0.d_2 params = new a0.d_2(-1, -2);
        params.b(this.sheetBehavior);
        coordinatorLayout.addView(layout, params);
    }

    public final void dismiss() {
        if (!this.dismissed) {
            this.dismissed = true;
            this.hideCallback.b();
            View container = this.container;
            // The container is removed only when its parent is a ViewGroup; with no parent the
            // flag and hideCallback still take effect.
            ViewParent parent = container.getParent();
            ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (group != null) {
                group.removeView(container);
            }
        }
    }
}
