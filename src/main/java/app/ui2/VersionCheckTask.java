package app.ui2;

/**
 * Merged main-thread tasks over an id, by kind. 0: closes the dialog with that id (an account
 * notice that no longer applies), also dropping it from the pending queue.
 */
public final class VersionCheckTask implements Runnable {
    public final String id;
    public final int kind;

    public VersionCheckTask(String id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DialogManager.closeDialog(id);
    }
}
