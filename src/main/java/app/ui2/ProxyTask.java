/*
 * Task that calls DialogManager.apagarPantalla with the owner dialog's id and returns g7.n_2.a.
 * call() runs the same action through b().
 */
package app.ui2;

public final class ProxyTask implements t7.a_2 {
    public final int kind;
    public final Dialog2 owner;

    public ProxyTask(Dialog2 dialog, int kind) {
        this.kind = kind;
        this.owner = dialog;
    }

    @Override
    public final Object b() {
        int i = this.kind;
        g7.n_2 unit = g7.n_2.a;
        Dialog2 dialog = this.owner;
        // All three branches do the same thing, so the kind value does not change the effect.
        switch (i) {
            case 0:
                DialogManager.apagarPantalla(dialog.id);
                return unit;
            case 1:
                DialogManager.apagarPantalla(dialog.id);
                return unit;
            default:
                DialogManager.apagarPantalla(dialog.id);
                return unit;
        }
    }

    /** The same action, under the name DelayedAction calls it by. */
    public final Object call() {
        return b();
    }
}
