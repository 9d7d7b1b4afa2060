/*
 * Runs one of three jobs, picked by the constructor used. Mode 0 scrolls a HorizontalScrollView so
 * that a child of a row comes into view. Mode 1 runs a Callable and posts its result through a
 * Handler together with a Consumer. Mode 2 applies bounds to a view and then starts an animator.
 * The first, second and third slots hold different types in each mode, so run depends on the
 * combination its constructor set.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public final class DeferredTask implements Runnable {
    public final int mode;
    public Object first;
    public Object second;
    public Object third;

    public DeferredTask(View child, HorizontalScrollView scrollView, LinearLayout row) {
        this.mode = 0;
        this.first = row;
        this.second = child;
        this.third = scrollView;
    }

    /**
     * Leaves first, second and third null; before run they must hold a Callable, a Consumer and a
     * Handler.
     */
    public DeferredTask() {
        this.mode = 1;
    }

    public DeferredTask(View view, androidx.core.view.WindowInsetsAnimationCompat animation, a5.i_2 bounds, ValueAnimator animator) {
        this.mode = 2;
        this.second = view;
        this.first = bounds;
        this.third = animator;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                int rowLeft = ((LinearLayout) this.first).getLeft();
                View child = (View) this.second;
                // The child's left edge in the scroll content, as the row's offset plus the
                // child's offset inside the row.
                int viewLeft = rowLeft + child.getLeft();
                HorizontalScrollView scrollView = (HorizontalScrollView) this.third;
                // Returns early when the child already lies fully inside the window between the
                // padded visible edges.
                if (viewLeft >= scrollView.getScrollX() + scrollView.getPaddingLeft()
                        && viewLeft + child.getWidth() <= (scrollView.getScrollX() + scrollView.getWidth()) - scrollView.getPaddingRight()) {
                    return;
                }
                // Otherwise the child is centered: with viewLeft 500, child width 100 and scroll
                // width 400, it scrolls to 500 + 50 - 200 = 350.
                scrollView.smoothScrollTo((viewLeft + (child.getWidth() / 2)) - (scrollView.getWidth() / 2), 0);
                break;
            }
            case 1: {
                Object result = null;
                try {
                    // Any exception from the Callable is swallowed and result stays null, so the
                    // post below still happens, with a null result.
                    result = ((java.util.concurrent.Callable) this.first).call();
                } catch (Exception exception) {
                }
                androidx.core.util.Consumer request = (androidx.core.util.Consumer) this.second;
                Handler handler = (Handler) this.third;
                handler.post(new c0.b_2(request, 8, result));
                break;
            }
            default:
                // The view update runs before start, so it is in place when the animation begins.
                n0.f1_2.h((View) this.second, (a5.i_2) this.first);
                ((ValueAnimator) this.third).start();
                break;
        }
    }
}
