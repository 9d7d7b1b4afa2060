package c4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dorvaro.mirror.PlayerActivity;

/**
 * App-own R8-merged Animator listener group (R8 name c4.j_2). Kind 1: the end of the
 * next-episode countdown of PlayerActivity; unless cancelled, the next episode opens.
 * {@code finished} (a Ref.BooleanRef) records that the countdown ran to its end.
 */
public final class j_2 extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    public final Object state;
    private boolean cancelled;

    public j_2(int kind, Object target, Object state) {
        this.kind = kind;
        this.target = target;
        this.state = state;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind != 1) return;
        PlayerActivity activity = (PlayerActivity) target;
        if (activity.fadeAnimator2 == animation) activity.fadeAnimator2 = null;
        if (cancelled || activity.isFinishing() || activity.nextOpened) return;
        ((u7.k_2) state).n = true;
        activity.openNextStream("cuenta atrás");
    }
}
