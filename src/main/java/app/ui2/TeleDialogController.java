/*
 * Bundles the state of one dialog: its key, host activity, container, callbacks, Dialog and
 * PlayerBridge. It also tracks whether the dialog can be cancelled and its message, progress,
 * loading and dismissed state. The constructor only stores its arguments and starts result at
 * h7.q_2.n.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class TeleDialogController {
    public final Activity activity;
    public final FrameLayout container;
    public final PlayerBridge sessionInfo;
    public Object result;
    public TextView messageView;
    public final String key;
    public final boolean cancelable;
    public final q1.y_2 callbacks;
    public boolean dismissed;
    public final Dialog dialog;
    public View progressView;
    /**
     * dismissed, loading, messageView and progressView start as false or null, because the
     * constructor leaves them unset.
     */
    public boolean loading;

    public TeleDialogController(String str, Activity activity, FrameLayout frameLayout, q1.y_2 callbacks, Dialog dialog, PlayerBridge playerBridge, boolean cancelable) {
        this.key = str;
        this.activity = activity;
        this.container = frameLayout;
        this.callbacks = callbacks;
        this.dialog = dialog;
        this.sessionInfo = playerBridge;
        this.cancelable = cancelable;
        this.result = h7.q_2.n;
    }
}
