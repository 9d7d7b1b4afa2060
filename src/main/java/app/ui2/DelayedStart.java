package app.ui2;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Posted start of a view's animation, by kind. Kind 1: the start-up logo's entrance (posted 300 ms
 * after its first draw): its shapes come in over 1220 ms of logo time (AnimationUpdater mode 1), and
 * when that ends the logo waits for the app (PanelStateAction mode 1).
 */
public final class DelayedStart implements Runnable {
    /** Length of the logo's entrance timeline, in ms (the last shape ends at 600 + 380 + margin). */
    public static final long ENTRANCE_MS = 1220L;

    public final Object view;
    public final int kind;

    public DelayedStart(Object view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            throw new IllegalStateException("DelayedStart: kind " + kind + " has no start");
        }
        AnimatedLogoView logo = (AnimatedLogoView) view;
        // Only a logo still resting starts; one already hidden or leaving stays as it is.
        if (logo.state != CyclePhase.DESCANSO) return;
        logo.state = CyclePhase.ENTRANDO;
        ValueAnimator entrance = ValueAnimator.ofFloat(0.0f, 1.0f);
        entrance.setDuration(ENTRANCE_MS);
        // Each shape eases itself (applyShapeTransform); the logo clock runs linearly.
        entrance.setInterpolator(new LinearInterpolator());
        entrance.addUpdateListener(new AnimationUpdater(logo, 1));
        entrance.addListener(new AnimatorEndListener(new PanelStateAction(logo, 1)));
        entrance.start();
    }
}
