package app.ui2;

import android.app.Activity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows a top banner once it is laid out: it slides down from above the top inset and fades in;
 * with a duration the progress strip shrinks to nothing over it and the timer (dismissTask) closes
 * the banner at the end; with keys (not touch) the action button takes focus.
 */
public final class BannerShowTask implements Runnable {
    public final FrameLayout container;
    public final int topInset;
    public final Activity activity;
    public final long duration;
    public final View progress;
    public final DismissTask dismissTask;
    public final TextView actionView;

    public BannerShowTask(FrameLayout container, int topInset, Activity activity, long duration, View progress, DismissTask dismissTask, TextView actionView) {
        this.container = container;
        this.topInset = topInset;
        this.activity = activity;
        this.duration = duration;
        this.progress = progress;
        this.dismissTask = dismissTask;
        this.actionView = actionView;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || !container.isAttachedToWindow()) return;
        float density = activity.getResources().getDisplayMetrics().density;
        container.setTranslationY(-(container.getHeight() + topInset + 8 * density));
        container.animate().translationY(0f).alpha(1f).setDuration(260L).setInterpolator(new DecelerateInterpolator()).start();
        if (duration > 0L) {
            progress.setScaleX(1f);
            progress.animate().scaleX(0f).setDuration(duration).setInterpolator(new LinearInterpolator()).start();
            container.postDelayed(dismissTask, duration);
        }
        if (actionView != null && !container.isInTouchMode()) actionView.requestFocus();
    }
}
