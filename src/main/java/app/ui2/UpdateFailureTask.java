package app.ui2;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The update dialog when the device has no room for the APK: the bar goes, the status says how
 * much space is needed, and the buttons become "Reintentar" (the download task in retryHolder)
 * plus "Ahora no" unless the update is mandatory.
 */
public final class UpdateFailureTask implements t7.a_2 {
    public final ProgressBar progressBar;
    public final TextView statusView;
    public final TextView titleView;
    public final refs.Holder retryHolder;
    public final g.j_2 activity;
    public final float density;
    public final LinearLayout buttonRow;

    public UpdateFailureTask(ProgressBar progressBar, TextView statusView, TextView titleView, refs.Holder retryHolder, g.j_2 activity, float density, LinearLayout buttonRow) {
        this.progressBar = progressBar;
        this.statusView = statusView;
        this.titleView = titleView;
        this.retryHolder = retryHolder;
        this.activity = activity;
        this.density = density;
        this.buttonRow = buttonRow;
    }

    @Override
    public final Object b() {
        progressBar.setVisibility(android.view.View.GONE);
        statusView.setVisibility(android.view.View.VISIBLE);
        titleView.setText(Strings.get("actualizar.sin_espacio_titulo", "No hay espacio"));
        statusView.setText(Strings.get("actualizar.sin_espacio_texto", "La actualización necesita unos 60 MB libres. Libera espacio y reintenta."));
        TextView retry = AppUpdater.makeButton(activity, density, Strings.get("actualizar.reintentar", "Reintentar"), new ActionTask(retryHolder, 3));
        android.app.Dialog dialog = AppUpdater.dialog;
        if (AppUpdater.mandatoryUpdate || dialog == null) {
            AppUpdater.setDialogButtons(buttonRow, retry);
        } else {
            AppUpdater.setDialogButtons(buttonRow, retry, AppUpdater.makeLaterButton(dialog, activity, density));
        }
        return kotlin.Unit.INSTANCE;
    }
}
