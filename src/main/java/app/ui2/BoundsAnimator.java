/*
 * Moves the FilterBar's bounds rectangle along a straight line from one RectF toward another on
 * each animation frame, then asks the view to redraw.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.graphics.RectF;

/** Interpola linealmente la caja [FilterBar#bounds] entre dos rectángulos en cada frame y redibuja la vista. */
public final class BoundsAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final FilterBar view;
    public final RectF from;
    public final RectF to;

    public BoundsAnimator(FilterBar view, RectF from, RectF to) {
        this.view = view;
        this.from = from;
        this.to = to;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = ((Float) animation.getAnimatedValue()).floatValue();
        FilterBar filterBar = view;
        RectF bounds = filterBar.bounds;
        RectF start = from;
        float left = start.left;
        RectF end = to;
        // Each edge is start + (end - start) * fraction. With from.left 0, to.left 100 and
        // fraction 0.25, the left edge becomes 25. bounds is changed in place, so no rectangle is
        // allocated per frame.
        bounds.set(
            (end.left - left) * fraction + left,
            (end.top - start.top) * fraction + start.top,
            (end.right - start.right) * fraction + start.right,
            (end.bottom - start.bottom) * fraction + start.bottom
        );
        filterBar.invalidate();
    }
}
