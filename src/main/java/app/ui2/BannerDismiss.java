package app.ui2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Closes a top banner (kept in the banner's closeRef, so button, key, swipe, timer and closer all
 * go through it): once only, the auto-dismiss is cancelled, the banner slides up out of the top
 * inset and fades, is removed from the window, focus goes back where it was, and onClosed tells
 * DialogManager the banner is gone.
 */
public final class BannerDismiss implements t7.a_2 {
    public final u7.k_2 closedFlag;
    public final FrameLayout container;
    public final DismissTask dismissTask;
    public final int topInset;
    public final Activity activity;
    public final ViewGroup root;
    public final View focused;
    public final t7.a_2 onClosed;

    public BannerDismiss(u7.k_2 closedFlag, FrameLayout container, DismissTask dismissTask, int topInset, Activity activity, ViewGroup root, View focused, t7.a_2 onClosed) {
        this.closedFlag = closedFlag;
        this.container = container;
        this.dismissTask = dismissTask;
        this.topInset = topInset;
        this.activity = activity;
        this.root = root;
        this.focused = focused;
        this.onClosed = onClosed;
    }

    @Override
    public final Object b() {
        if (closedFlag.n) return kotlin.Unit.INSTANCE;
        closedFlag.n = true;
        container.removeCallbacks(dismissTask);
        float up = -(container.getHeight() + topInset + 8 * activity.getResources().getDisplayMetrics().density);
        container.animate().cancel();
        container.animate().translationY(up).alpha(0f).setDuration(200L).withEndAction(() -> {
            root.removeView(container);
            if (focused != null && focused.isAttachedToWindow() && !focused.isInTouchMode()) focused.requestFocus();
            onClosed.b();
        }).start();
        return kotlin.Unit.INSTANCE;
    }
}
