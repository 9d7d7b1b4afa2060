package app.ui2;

import android.content.DialogInterface;

/**
 * Buttons of the phone's update question, by kind. 0 "Actualizar": the download dialog opens and
 * the download starts at once (AppUpdater: progress, SHA-256 check, installer).
 */
public final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    public final g.j_2 activity;
    public final UpdateInfo update;
    public final int kind;

    public UpdateConfirmListener(g.j_2 activity, UpdateInfo update, int kind) {
        this.activity = activity;
        this.update = update;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        AppUpdater.showUpdateDialog(activity, update, true);
    }
}
