/*
 * Relays each animation frame's Float value into one field of a BarraVivo and invalidates the bar
 * so its next draw uses the new value.
 */
package app.ui2;

import android.animation.ValueAnimator;

import com.dorvaro.mirror.BarraVivo;

/** Los dos AnimatorUpdateListener de BarraVivo (misma lógica: casteo del valor y invalidate). */
public final class BarAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final BarraVivo bar;

    public BarAnimatorUpdater(BarraVivo bar, int mode) { this.mode = mode; this.bar = bar; }
    @Override public void onAnimationUpdate(ValueAnimator animation) {
        // Mode 0 drives pulse; every other mode value, not only 1, drives progress.
        switch (mode) {
        case 0: { BarraVivo bar = this.bar; final int shared = BarraVivo.sharedValue;
            Object animatedValue = animation.getAnimatedValue();
            // The cast assumes the animator produces Float values (as ValueAnimator.ofFloat does);
            // an animator producing Integer or other objects would throw ClassCastException here.
            bar.pulse = ((Float) animatedValue).floatValue();
            bar.invalidate();
            break; }
        default: { BarraVivo bar = this.bar; final int shared = BarraVivo.sharedValue;
            Object animatedValue = animation.getAnimatedValue();
            bar.progress = ((Float) animatedValue).floatValue();
            bar.invalidate();
            break; }
        }
    }
}
