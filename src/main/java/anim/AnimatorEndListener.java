package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dorvaro.mirror.BarraVivo;

/**
 * App-own R8-merged Animator listeners (made-up name anim.AnimatorEndListener). Kind 2: the
 * live bar's jump back to the live edge ended; the bar now sits at the edge and drops the
 * finished animator (a cancelled jump leaves the bar where the next one starts).
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    private boolean cancelled;

    public AnimatorEndListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind != 2) throw new IllegalStateException("AnimatorEndListener kind " + kind);
        BarraVivo bar = (BarraVivo) target;
        if (bar.animator == animation) bar.animator = null;
        if (!cancelled) bar.setFraccion(bar.progress);
        bar.invalidate();
    }
}
