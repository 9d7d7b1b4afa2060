// Stand-in for the Animation.AnimationListener of androidx.fragment.app.DefaultSpecialEffectsController
// (made-up name fragment.TransitionHolder): the container, the animated view and the animation info
// completed when the view's transition ends.
package fragment;

import android.view.View;
import android.view.ViewGroup;

public final class TransitionHolder {
    /** DefaultSpecialEffectsController.AnimationInfo: complete() is completeSpecialEffect(). */
    public interface AnimationInfo {
        void complete();
    }

    public final ViewGroup container;
    public final View view;
    public final AnimationInfo animationInfo;

    public TransitionHolder(ViewGroup container, View view, AnimationInfo animationInfo) {
        this.container = container;
        this.view = view;
        this.animationInfo = animationInfo;
    }
}
