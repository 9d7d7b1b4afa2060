package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * Moves the frame with the finger. It calls the holder's callback when the frame is swiped up far
 * or fast enough, and springs back otherwise.
 */
public final class SwipeToDismissListener implements View.OnTouchListener {
    public final FrameLayout frame;
    public final Activity activity;
    public final u7.n_2 dismissHolder;
    public float startY;
    public float dismissDistance;
    public long downTime;

    public SwipeToDismissListener(FrameLayout frameLayout, Activity activity, u7.n_2 holder) {
        this.frame = frameLayout;
        this.activity = activity;
        this.dismissHolder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        // 0 is ACTION_DOWN, 1 is UP, 2 is MOVE and 3 is CANCEL. A cancel is judged like a release.
        if (actionMasked != 0) {
            if (actionMasked != 1 && actionMasked != 3) {
                if (actionMasked == 2) {
                    float rawY = motionEvent.getRawY() - this.startY;
                    // Hacia abajo el desplazamiento se amortigua
                    float f = rawY < 0.0f ? rawY : 0.15f * rawY;
                    this.dismissDistance = f;
                    this.frame.setTranslationY(f);
                }
                return true;
            }
            long eventTime = motionEvent.getEventTime() - this.downTime;
            // Speed is in px per ms. Using max(1, ...) avoids dividing by zero when the release
            // comes in the same millisecond.
            float abs = Math.abs(this.dismissDistance) / ((float) Math.max(1L, eventTime));
            // Dismisses past 40 dp upward, or when moving upward faster than 0.11 dp per ms.
            if (this.dismissDistance < -(this.activity.getResources().getDisplayMetrics().density * 40.0f) || (this.dismissDistance < 0.0f && abs > this.activity.getResources().getDisplayMetrics().density * 0.11f)) {
                t7.a_2 fun = (t7.a_2) this.dismissHolder.n;
                if (fun != null) {
                    fun.b();
                } else {
                    u7.h.d("quitar");
                    // A null callback always ends in a thrown NullPointerException.
                    throw null;
                }
            } else {
                this.frame.animate().translationY(0.0f).setDuration(200L).setInterpolator(new DecelerateInterpolator()).start();
            }
        } else {
            this.startY = motionEvent.getRawY();
            this.downTime = motionEvent.getEventTime();
            this.dismissDistance = 0.0f;
        }
        return true;
    }
}
