/*
 * Hides an overlay once: a shared guard flag turns later calls into no-ops. The first call cancels
 * the overlay's pending hide runnable, slides the overlay up past its own height, the extra offset
 * and an 8 dp margin while fading it out over 200 ms, and then runs a DelayedAction on the parent,
 * overlay, anchor and tray.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import kotlin.Unit;
import functions.Supplier;
import internal.ConsentState;

public final class HideOverlayAction implements Supplier {

    public final ConsentState guard;
    public final FrameLayout overlay;
    public final HideRunnable hideRunnable;
    public final int extraOffsetPx;
    public final Activity activity;
    public final ViewGroup parentView;
    public final View anchorView;
    public final ProxyTask tray;

    public HideOverlayAction(ConsentState guard, FrameLayout overlay, HideRunnable hideRunnable, int extraOffsetPx, Activity activity, ViewGroup parentView, View anchorView, ProxyTask tray) {
        this.guard = guard;
        this.overlay = overlay;
        this.hideRunnable = hideRunnable;
        this.extraOffsetPx = extraOffsetPx;
        this.activity = activity;
        this.parentView = parentView;
        this.anchorView = anchorView;
        this.tray = tray;
    }

    @Override
    public final Object invoke() {
        ConsentState consentState = this.guard;
        // The flag is set before animating, so a second call during the animation does nothing.
        if (!consentState.value) {
            consentState.value = true;
            FrameLayout frameLayout = this.overlay;
            // Removes the pending scheduled hide so it cannot start a second animation.
            frameLayout.removeCallbacks(this.hideRunnable);
            // For example, with height 120 px, extra offset 24 px and density 2, the overlay moves
            // by -(120 + 24 + 16) = -160 px.
            float height = frameLayout.getHeight() + this.extraOffsetPx + (8.0f * this.activity.getResources().getDisplayMetrics().density);
            ViewPropertyAnimator interpolator = frameLayout.animate().translationY(-height).alpha(0.0f).setDuration(200L).setInterpolator(new DecelerateInterpolator());
            interpolator.withEndAction(new DelayedAction(this.parentView, frameLayout, this.anchorView, this.tray, 0)).start();
        }
        return Unit.INSTANCE;
    }
}
