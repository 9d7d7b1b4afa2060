package app.ui2;

import android.app.Dialog;

/** Closer of a shown message dialog (kind 0): invoking it dismisses the dialog once. */
public final class DialogHandle implements t7.a_2 {
    public final Dialog dialog;
    public final int kind;

    public DialogHandle(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    public final void dismiss() {
        if (this.dialog.isShowing()) {
            try {
                this.dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final Object b() {
        dismiss();
        return g7.n_2.a;
    }
}
