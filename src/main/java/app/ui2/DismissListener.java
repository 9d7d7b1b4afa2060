package app.ui2;

import android.content.DialogInterface;

/** Kind 1: runs the message dialog's DismissAction. Kind 2: forgets AppUpdater's dialog once it closes. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.kind == 1) {
            if (this.target != null) ((t7.a_2) this.target).b();
            return;
        }
        if (AppUpdater.dialog == this.target) {
            AppUpdater.dialog = null;
        }
    }
}
