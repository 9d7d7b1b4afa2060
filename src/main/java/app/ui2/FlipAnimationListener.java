/*
 * Finishes a slide between the two image views of a BannerView, but only when the ending animator
 * is still the owner's current slideAnimator. It then clears that reference. On a forward slide it
 * swaps which view is current, tags that view with the id of the section chosen by
 * AdManager.indexFor, and tracks an impression. In every case it then hides the other view and
 * resets the transforms of all views.
 */
package app.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public final class FlipAnimationListener extends AnimatorListenerAdapter {
    public final boolean isForward;
    public final BannerItem pendingItem;
    public final BannerView owner;

    public FlipAnimationListener(BannerView owner, boolean isForward, BannerItem item) {
        this.owner = owner;
        this.isForward = isForward;
        this.pendingItem = item;
    }

    @Override
    public final void onAnimationEnd(Animator anim) {
        BannerView owner = this.owner;
        ImageView[] imageViews = owner.images;
        // An animator that has been replaced by a newer slide ends without touching the views.
        if (owner.slideAnimator == anim) {
            owner.slideAnimator = null;
            if (isForward) {
                // currentIndex toggles between 0 and 1, so images must hold two entries.
                owner.currentIndex = 1 - owner.currentIndex;
                List list = (List) owner.items;
                String url = ((ContentSection) list.get(AdManager.indexFor(list.size(), pendingItem.id))).id;
                owner.lastImageUrl = url;
                imageViews[owner.currentIndex].setTag(url);
                owner.trackImpression();
            }
            
            int outgoing = 1 - owner.currentIndex;
            imageViews[outgoing].setVisibility(View.GONE);
            
            // Resetting translation, scale and alpha leaves both views ready for the next slide.
            for (ImageView view : imageViews) {
                view.setTranslationX(0.0f);
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                view.setAlpha(1.0f);
            }
        }
    }
}
