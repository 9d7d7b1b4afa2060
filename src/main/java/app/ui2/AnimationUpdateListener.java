/*
 * Passes each frame of a ValueAnimator to one of several targets, chosen by the kind fixed at
 * construction. The target must have the type that kind's branch casts to, or the update throws
 * ClassCastException. Float values drive the alpha fields of a FadeDrawable, a left-to-right clip
 * reveal on a View, the next-episode countdown in PlayerActivity, a DefaultTimeBar scale and an
 * int alpha in the default branch. An Integer value drives a ClipDrawable level. Each branch
 * stores the new value and then triggers a redraw, or calls code that handles it, so the frame
 * shows it.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.view.View;

import androidx.media3.ui.DefaultTimeBar;

import com.dorvaro.mirror.PlayerActivity;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Picks the branch in onAnimationUpdate; kinds 0 to 6 have their own case and every other
     * value falls to the default branch.
     */
    public final int kind;
    public final Object target;

    public AnimationUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0: {
                // bitmapAlpha is a plain field, so invalidateSelf must follow or the drawable
                // keeps showing the previous frame.
                Object animatedValue = valueAnimator.getAnimatedValue();
                ((FadeDrawable) this.target).bitmapAlpha = ((Float) animatedValue).floatValue();
                ((FadeDrawable) this.target).invalidateSelf();
                break;
            }
            case 1: {
                Object animatedValue = valueAnimator.getAnimatedValue();
                float fraction = ((Float) animatedValue).floatValue();
                View view = (View) this.target;
                // Reveals the view from its left edge: with width 400 and fraction 0.25 the clip
                // is 100 px wide and full height, and at 1 the whole view shows.
                view.setClipBounds(new Rect(0, 0, (int) (view.getWidth() * fraction), view.getHeight()));
                break;
            }
            case 2: {
                Object animatedValue = valueAnimator.getAnimatedValue();
                // ClipDrawable levels run from 0 to 10000, so the animator here must produce
                // Integers in that range.
                int level = ((Integer) animatedValue).intValue();
                ((ClipDrawable) this.target).setLevel(level);
                break;
            }
            case 3: {
                Object animatedValue = valueAnimator.getAnimatedValue();
                float fraction = ((Float) animatedValue).floatValue();
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                // Remaining milliseconds count down as the fraction rises: with maxSeconds 10 and
                // fraction 0.3, (1 - 0.3) * 10 * 1000 = 7000 ms, and the raw fraction is passed
                // along too.
                playerActivity.updateNextEpisodeButton((long) ((1 - fraction) * playerActivity.maxSeconds * 1000), fraction);
                break;
            }
            case 4: {
                // Works like case 0 but sets overlayAlpha, so the two layers of the same
                // FadeDrawable can fade on separate animators.
                Object animatedValue = valueAnimator.getAnimatedValue();
                ((FadeDrawable) this.target).overlayAlpha = ((Float) animatedValue).floatValue();
                ((FadeDrawable) this.target).invalidateSelf();
                break;
            }
            case 5: {
                q6.n_2 delegate = (q6.j_2) this.target;
                float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                delegate.d.setAlpha(alpha);
                break;
            }
            case 6: {
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) this.target;
                // media3's own scrubber-scale listener: scrubberScale (R8 "S") and seekBounds ("n")
                // are private in the real DefaultTimeBar, so they are reached by name.
                try {
                    java.lang.reflect.Field scale = DefaultTimeBar.class.getDeclaredField("scrubberScale");
                    java.lang.reflect.Field bounds = DefaultTimeBar.class.getDeclaredField("seekBounds");
                    scale.setAccessible(true);
                    bounds.setAccessible(true);
                    // The scale is written before invalidating only the seek bounds rectangle, so
                    // just the bar area redraws.
                    scale.setFloat(defaultTimeBar, ((Float) valueAnimator.getAnimatedValue()).floatValue());
                    defaultTimeBar.invalidate((android.graphics.Rect) bounds.get(defaultTimeBar));
                } catch (ReflectiveOperationException e) {
                    // If either field can't be found or set, the whole bar is invalidated instead,
                    // so the frame still redraws even though the scale may not have changed.
                    defaultTimeBar.invalidate();
                }
                break;
            }
            default: {
                y5.c_2 fader = (y5.c_2) this.target;
                float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // The 0..1 alpha becomes the 0..255 int range for j, e.g. 0.5 gives (int) 127.5 =
                // 127, and the float itself is kept in x.
                fader.j.setAlpha((int) (255.0f * alpha));
                fader.x = alpha;
                break;
            }
        }
    }
}
