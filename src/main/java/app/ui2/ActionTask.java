package app.ui2;

/**
 * Buttons of the update dialog that run what a holder holds (filled after the dialog is built):
 * 1 "Actualizar" and 3 "Reintentar" both start the download task (UpdateTask) kept in the holder.
 */
public final class ActionTask implements t7.a_2 {
    public final refs.Holder holder;
    public final int kind;

    public ActionTask(refs.Holder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final Object b() {
        Object task = holder.value;
        if (task != null) ((t7.a_2) task).b();
        return kotlin.Unit.INSTANCE;
    }
}
