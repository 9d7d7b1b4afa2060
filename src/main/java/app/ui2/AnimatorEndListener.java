package app.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Runs onEnd when the animation ends (not when it is cancelled). */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final kotlin.jvm.functions.Function0 onEnd;
    public boolean cancelled;

    public AnimatorEndListener(kotlin.jvm.functions.Function0 onEnd) {
        this.onEnd = onEnd;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!this.cancelled) this.onEnd.invoke();
    }
}
