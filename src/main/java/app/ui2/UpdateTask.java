/*
 * Starts an app update download from inside an update dialog. It switches the dialog to an
 * indeterminate progress state, sets its buttons, and launches UpdateDownloadJob with the views,
 * the target file, the user agent and the success and failure holders. AppUpdater.changelogSource
 * holds the running job, so each start cancels the previous one first.
 */
package app.ui2;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

public final class UpdateTask implements t7.a_2 {
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final TextView detailText;
    public final boolean hideCancel;
    public final g.j_2 activity;
    public final UpdateInfo release;
    public final Dialog dialog;
    public final float density;
    public final LinearLayout buttonRow;
    public final refs.Holder onSuccess;
    public final refs.Holder onFailure;

    public UpdateTask(ProgressBar progressBar, TextView statusText, TextView detailText, boolean hideCancel, g.j_2 activity, UpdateInfo release, Dialog dialog, float density, LinearLayout buttonRow, refs.Holder onSuccess, refs.Holder onFailure) {
        super();
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.detailText = detailText;
        this.hideCancel = hideCancel;
        this.activity = activity;
        this.release = release;
        this.dialog = dialog;
        this.density = density;
        this.buttonRow = buttonRow;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final Object b() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.statusText.setVisibility(View.VISIBLE);
        this.progressBar.setIndeterminate(true);
        this.statusText.setText(Strings.h("actualizar.conectando", "Conectando\u2026"));
        this.detailText.setText(Strings.h("actualizar.actualizando", "Actualizando\u2026"));
        boolean z = this.hideCancel;
        TextView[] buttons;
        // With hideCancel the button row is left empty; otherwise it gets one cancel button bound
        // to DismissAction on the dialog.
        if (z) {
            buttons = new TextView[0];
        } else {
            buttons = new TextView[]{AppUpdater.createActionButton(this.activity, this.density, Strings.h("comun.cancelar", "Cancelar"), new DismissAction(this.dialog, 2))};
        }
        TextView[] buttonsCopy = Arrays.copyOf(buttons, buttons.length);
        AppUpdater.setDialogButtons(this.buttonRow, buttonsCopy);
        UpdateInfo downloadRequest = this.release;
        // The APK goes into an actualizacion folder in the cache directory, with the release code
        // in its file name.
        File file = new File(this.activity.getCacheDir(), "actualizacion/EpicTV-" + downloadRequest.code + ".apk");
        // The user agent combines the app version code, the Android release, the device model and
        // a tele tag.
        String userAgent = "EpicTV/" + DeviceInfo.appVersionCode(this.activity) + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + "; tele)";
        // Cancel a download that is still running before starting a new one.
        kotlinx.coroutines.Job previousJob = AppUpdater.changelogSource;
        if (previousJob != null) {
            d8.b0_2.d(previousJob);
        }
        // The new job is stored so the next start can cancel it; hideCancel is passed on as the
        // job's first argument.
        AppUpdater.changelogSource = d8.b0_2.q(androidx.lifecycle.j0_2.e(this.activity), null, new UpdateDownloadJob(z, this.activity, this.onSuccess, downloadRequest, file, userAgent, this.progressBar, this.detailText, this.statusText, this.density, this.dialog, this.buttonRow, this.onFailure, null), 3);
        return g7.n_2.a;
    }
}
