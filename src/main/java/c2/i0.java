package c2;

import android.app.Activity;
import android.view.View;
import java.util.Collections;

/**
 * R8-merged Runnable lambdas (first, kind, second), by kind:
 * 9: the "pausa.al_abrir" screen: a short while after the app comes to the front, the server's
 * pause page (second = its https VAST/page URL) plays over the activity (first), unless the
 * activity went away or another break is already up;
 * 18: focus goes back to the list child that had it (first) once its RecyclerView (second) has
 * rebound, if it is still attached.
 * Other kinds add their case here.
 */
public final class i0 implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public i0(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9: {
                Activity activity = (Activity) first;
                if (activity.isFinishing() || activity.isDestroyed() || app.ui2.AdBreakController.activeOverlay != null) return;
                app.ui2.AdBreakController.show(activity, "al_abrir", app.ui2.AdBreakController.topmostController(), false, "",
                        (String) second, Collections.emptyList(), false, null);
                return;
            }
            case 18: {
                View child = (View) first;
                if (child.isAttachedToWindow()) child.requestFocus();
                return;
            }
            default:
                throw new IllegalStateException("c2.i0 kind " + kind);
        }
    }
}
