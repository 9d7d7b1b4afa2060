/*
 * Runs one of several deferred actions on a MainActivity, chosen by the kind fixed at
 * construction. Kind 0 passes a new RefreshJob to d8.b0_2.q. Kind 2 calls updateDestacadoLayout.
 * Kind 3 hides the highlight view while the stream adapter is playing. Kind 1 and every other
 * value preload the chips panel.
 */
package app.ui2;

import android.view.View;

import com.dorvaro.mirror.MainActivity;

/** Deferred MainActivity tasks, picked by kind. */
public final class ActivityTask implements Runnable {

    public final int kind;
    public final MainActivity activity;

    public ActivityTask(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MainActivity activity = this.activity;
        // Kind 1 and the default branch have the same body, so only kinds 0, 2 and 3 do something
        // other than preloading.
        switch (kind) {
            case 0:
                int i = MainActivity.DEFAULT_INDEX;
                d8.b0_2.q(androidx.lifecycle.j0_2.e(activity), null, new RefreshJob(activity, true, null, 0), 3);
                return;
            case 1:
                ArcadePanel panel = activity.chipsController;
                // A null chipsController makes this kind do nothing.
                if (panel != null) panel.preload();
                return;
            case 2:
                int i2 = MainActivity.DEFAULT_INDEX;
                activity.updateDestacadoLayout();
                return;
            case 3:
                StreamController stream = activity.adapter;
                // Hiding happens only when an adapter exists and is playing; in any other case the
                // task returns without effect.
                if (stream != null && stream.playing) {
                    View view = activity.destacadoBox;
                    // A null destacadoBox is not skipped: u7.h.d receives the field name, and
                    // `throw null` then raises a NullPointerException.
                    if (view == null) {
                        u7.h.d("destacadoBox");
                        throw null;
                    }
                    StreamHelpers.setHighlightVisibility(view, false);
                }
                return;
            default:
                ArcadePanel panel2 = activity.chipsController;
                if (panel2 != null) panel2.preload();
                return;
        }
    }
}
