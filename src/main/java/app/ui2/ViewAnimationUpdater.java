/*
 * Feeds each ValueAnimator frame into a BannerView and redraws it. Kind 0 expects Integer values
 * and sets accentColor; every other kind expects Floats and sets position. Each frame ends with
 * invalidate, since writing the fields alone doesn't schedule a redraw.
 */
package app.ui2;

import android.animation.ValueAnimator;

public final class ViewAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final BannerView view;

    public ViewAnimationUpdater(BannerView bannerView, int kind) {
        this.kind = kind;
        this.view = bannerView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0: {
                Object animatedValue = valueAnimator.getAnimatedValue();
                // A Float animated value here would throw ClassCastException, so kind 0 needs an
                // Integer-valued animator.
                int color = ((Integer) animatedValue).intValue();
                BannerView bannerView = this.view;
                bannerView.accentColor = color;
                bannerView.invalidate();
                break;
            }
            default: {
                Object animatedValue = valueAnimator.getAnimatedValue();
                float position = ((Float) animatedValue).floatValue();
                BannerView bannerView = this.view;
                bannerView.position = position;
                bannerView.invalidate();
                break;
            }
        }
    }
}
