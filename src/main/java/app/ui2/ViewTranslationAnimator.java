/*
 * Child-attach listener that gives each child view added to the list the same bleed padding. It
 * uses the left, top and right values fixed at construction and 0 for the bottom. Nothing is
 * undone when a child is detached.
 */
package app.ui2;

import android.view.View;

import recycler.ChildAttachListener;
import tele.util.TeleUtils;

public final class ViewTranslationAnimator implements ChildAttachListener {
    public final int left;
    public final int top;
    public final int right;

    public ViewTranslationAnimator(int left, int top, int right) {
        this.left = left;
        this.top = top;
        this.right = right;
    }

    @Override // recycler.ChildAttachListener
    public final void onChildAttached(View view) {
        int right = this.right;
        TeleUtils.applyBleedPadding(view, this.left, this.top, right, 0);
    }

    @Override // recycler.ChildAttachListener
    public final void onChildDetached(View view) {
    }
}
