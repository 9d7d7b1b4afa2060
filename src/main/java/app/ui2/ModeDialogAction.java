/*
 * Runs TeleUtils.saveChoice with the stored activity, dialog and then callback, then returns
 * g7.n_2.a. It passes "celular" for variant 0 and "tele" for any other variant.
 */
package app.ui2;

import android.app.Dialog;

public final class ModeDialogAction implements t7.a_2 {
    public final int variant;
    public final g.j_2 activity;
    public final Dialog dialog;
    public final t7.l_2 then;

    public ModeDialogAction(g.j_2 activity, Dialog dialog, t7.l_2 then, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.dialog = dialog;
        this.then = then;
    }

    @Override
    public final Object b() {
        switch (this.variant) {
            case 0:
                tele.util.TeleUtils.saveChoice(this.activity, this.dialog, this.then, "celular");
                return g7.n_2.a;
            // Any variant other than 0 falls here and saves "tele".
            default:
                tele.util.TeleUtils.saveChoice(this.activity, this.dialog, this.then, "tele");
                return g7.n_2.a;
        }
    }
}
