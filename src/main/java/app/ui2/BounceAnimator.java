/*
 * Moves an image around inside a FrameLayout one frame at a time, bouncing it off the edges. Each
 * run re-posts itself with postOnAnimation, so the loop continues until activity.bounceContainer
 * points at a different container, and then run simply returns without re-posting. The
 * caller-owned FloatRect holds state between frames: left and top are the current position, and
 * right and bottom are per-second velocities. The shared LongRef holds the previous frame time.
 */
package app.ui2;

import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvaro.mirror.TvActivity;

/** Bucle de rebote de una imagen contra los bordes de su contenedor; se para cuando el contenedor deja de ser el activo. */
public final class BounceAnimator implements Runnable {
    public final TvActivity activity;
    public final FrameLayout container;
    public final ImageView image;
    public final FloatRect motion;
    public final kotlin.jvm.internal.Ref.LongRef frameClock;

    public BounceAnimator(TvActivity activity, FrameLayout container, ImageView image,
                           FloatRect motion, kotlin.jvm.internal.Ref.LongRef frameClock) {
        this.activity = activity; this.container = container; this.image = image;
        this.motion = motion; this.frameClock = frameClock;
    }
    @Override public void run() {
        if (activity.bounceContainer != container) return;
        final long now = SystemClock.uptimeMillis();
        // Until both views are laid out the position is left alone, but the clock below still
        // advances, so the first measured frame does not see a huge gap.
        if (container.getWidth() > 0 && image.getWidth() > 0) {
            final long dt = now - frameClock.element;
            final float fr = v1.q_2.g(dt, 0L, 100L) / 1000f;
            // fr converts milliseconds to seconds, so the velocity is scaled per second: with
            // motion.right at 200 and fr at 0.05, x moves 10 pixels.
            float right = motion.left + motion.right * fr;
            float bottom = motion.top + motion.bottom * fr;
            final float maxX = container.getWidth() - image.getWidth();
            final float maxY = container.getHeight() - image.getHeight();
            // An overshoot is mirrored back inside and the velocity sign flipped: left 5 plus a
            // step of -10 gives -5, which becomes 5 with a positive velocity.
            if (right <= 0f) { right = -right; motion.left = right; motion.right = Math.abs(motion.right); }
            if (right >= maxX) { right = 2 * maxX - right; motion.left = right; motion.right = -Math.abs(motion.right); }
            if (bottom <= 0f) { bottom = -bottom; motion.top = bottom; motion.bottom = Math.abs(motion.bottom); }
            if (bottom >= maxY) { bottom = 2 * maxY - bottom; motion.top = bottom; motion.bottom = -Math.abs(motion.bottom); }
            // Math.max keeps the upper bound at 0 or more when the image is larger than the
            // container, so the position then pins at 0.
            right = v1.q_2.e(right, 0f, Math.max(0f, maxX)); motion.left = right;
            bottom = v1.q_2.e(bottom, 0f, Math.max(0f, maxY)); motion.top = bottom;
        }
        frameClock.element = now;
        image.setTranslationX(motion.left);
        image.setTranslationY(motion.top);
        container.postOnAnimation(this);
    }
}
