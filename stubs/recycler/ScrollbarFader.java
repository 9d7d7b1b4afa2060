// Stand-in for androidx.recyclerview.widget.FastScroller (made-up name; package-private in the library): its
// show/hide animator. Only the merged library branch DelayedActionRunnable kind 18 (no app code creates it) reaches it.
package recycler;

import android.animation.ValueAnimator;

public final class ScrollbarFader {
    /** mShowHideAnimator */
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /** mAnimationState */
    public int animationState;
}
