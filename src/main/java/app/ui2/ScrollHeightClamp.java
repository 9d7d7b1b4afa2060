/*
 * Checks a ScrollView's height before each draw and shrinks it to a fixed maximum when it is
 * taller.
 */
package app.ui2;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

/**
 * Limita el alto de un {@link ScrollView} antes de dibujarse.
 */
public final class ScrollHeightClamp implements ViewTreeObserver.OnPreDrawListener {

    /** Alto máximo para {@code scrollView}, en píxeles. */
    public final int maxHeight;
    public final ScrollView scrollView;

    public ScrollHeightClamp(ScrollView scrollView, int maxHeight) {
        this.scrollView = scrollView;
        this.maxHeight = maxHeight;
    }

    @Override
    public boolean onPreDraw() {
        ScrollView scrollView = this.scrollView;
        if (scrollView.getHeight() <= this.maxHeight) {
            // Returning true lets the frame draw when the height is already within the limit.
            return true;
        }
        ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
        layoutParams.height = this.maxHeight;
        scrollView.setLayoutParams(layoutParams);
        // Returning false cancels this frame so the next pass lays out with the new height. For
        // example, a height of 900 with a maximum of 600 becomes 600.
        return false;
    }
}
