/*
 * Forwards each animation frame to a BannerView, passing its own index and the animator's current
 * value. The animator must produce Float values, since any other type fails the cast on the first
 * frame.
 */
package app.ui2;

import android.animation.ValueAnimator;

public final class ValueAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BannerView progressView;
    public final int index;

    public ValueAnimatorUpdateListener(BannerView progressView, int index) {
        this.progressView = progressView;
        this.index = index;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        this.progressView.applyOffset(this.index, ((Float) animatedValue).floatValue());
    }
}
