/*
 * Runnable that insets a FrameLayout child from the left by leftOffset and sets its bottom margin.
 * It does this by narrowing the width and applying the params to the view. For example, width 1080
 * with leftOffset 120 gives a width of 960 and a left margin of 120.
 */
package app.ui2;

import android.view.View;
import android.widget.FrameLayout;

import com.dorvaro.mirror.CanalActivity;

public final class MarginUpdater implements Runnable {
    public final View view;
    public final FrameLayout.LayoutParams params;
    public final int width;
    public final int leftOffset;
    public final int bottomMargin;

    public MarginUpdater(View view, FrameLayout.LayoutParams layoutParams, int width, int leftOffset, int bottomMargin) {
        this.view = view;
        this.params = layoutParams;
        this.width = width;
        this.leftOffset = leftOffset;
        this.bottomMargin = bottomMargin;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int layoutMode = CanalActivity.DEFAULT_INDEX;
        int width = this.width;
        int leftOffset = this.leftOffset;
        FrameLayout.LayoutParams layoutParams = this.params;
        layoutParams.width = width - leftOffset;
        layoutParams.leftMargin = leftOffset;
        layoutParams.bottomMargin = this.bottomMargin;
        // Reassigning the params asks the view for a new layout. Changing the fields alone would
        // not.
        this.view.setLayoutParams(layoutParams);
    }
}
