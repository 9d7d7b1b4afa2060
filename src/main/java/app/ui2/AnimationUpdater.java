/*
 * Forwards each animation frame to an AnimatedLogoView: the mode chosen at construction picks
 * whether the frame sets the view's progress, its elapsed time or its scale, and the view is then
 * invalidated so it redraws with the new value.
 */
package app.ui2;

import android.animation.ValueAnimator;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedLogoView target;
    /**
     * 0 reads a Float animated value into progress, 1 derives elapsedMs from the animated
     * fraction, and any other value reads a Float into scale.
     */
    public final int mode;

    public AnimationUpdater(AnimatedLogoView animatedLogoView, int i) {
        this.mode = i;
        this.target = animatedLogoView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                valueAnimator.getClass();
                Object animatedValue = valueAnimator.getAnimatedValue();
                animatedValue.getClass();
                // The cast requires the animator to produce Float values, otherwise a
                // ClassCastException is thrown.
                this.target.progress = ((Float) animatedValue).floatValue();
                this.target.invalidate();
                break;
            case 1:
                valueAnimator.getClass();
                // The fraction is scaled to a 1220 ms span, so a fraction of 0.25 gives 305 ms.
                this.target.elapsedMs = (long) (valueAnimator.getAnimatedFraction() * 1220.0f);
                this.target.invalidate();
                break;
            default:
                valueAnimator.getClass();
                Object animatedValue2 = valueAnimator.getAnimatedValue();
                animatedValue2.getClass();
                this.target.scale = ((Float) animatedValue2).floatValue();
                this.target.invalidate();
                break;
        }
    }
}
