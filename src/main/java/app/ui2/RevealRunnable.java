/*
 * Slides a container down into place while fading it in, then optionally runs a shrinking
 * countdown bar and schedules a hide callback, and finally moves focus when input is not touch.
 */
package app.ui2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class RevealRunnable implements Runnable {
    public final FrameLayout container;
    public final int offset;
    public final Activity activity;
    public final long delay;
    public final View target;
    public final HideRunnable onDelay;
    public final TextView focusView;

    public RevealRunnable(FrameLayout container, int offset, Activity activity,
                          long delay, View target, HideRunnable onDelay, TextView focusView) {
        this.container = container;
        this.offset = offset;
        this.activity = activity;
        this.delay = delay;
        this.target = target;
        this.onDelay = onDelay;
        this.focusView = focusView;
    }

    @Override
    public void run() {
        float density = activity.getResources().getDisplayMetrics().density;

        // The start position puts the container fully above its resting place plus an 8dp gap;
        // offset 40, height 200 and density 2.0 give -256px. getHeight is 0 before layout, which
        // would leave only the offset plus 8dp.
        float finalTranslationY = offset + container.getHeight();
        finalTranslationY += 8 * density;

        container.setTranslationY(-finalTranslationY);
        container.animate()
                .translationY(0)
                .alpha(1f)
                .setDuration(340)
                .setInterpolator(new DecelerateInterpolator(2.5f))
                .start();

        // With a positive delay, the target shrinks horizontally from 1 to 0 over delay ms,
        // starting after the 340 ms slide, and onDelay is posted for the moment it ends; a delay
        // of 3000 runs it at 3340 ms. Zero or a negative delay skips both.
        if (delay > 0) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(target, View.SCALE_X, 1, 0);
            anim.setDuration(delay);
            anim.setInterpolator(new LinearInterpolator());
            anim.setStartDelay(340);
            anim.start();
            container.postDelayed(onDelay, delay + 340);
        }


        // A null focus view is allowed, and focus is requested only outside touch mode.
        if (focusView != null) {
            if (!focusView.isInTouchMode()) {
                focusView.requestFocus();
            }
        }
    }
}
