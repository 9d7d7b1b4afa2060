/*
 * Dialog button handler for MainActivity whose effect is fixed by the which value given at
 * construction. The index of the clicked button, passed to onClick, is ignored.
 */
package app.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dorvaro.mirror.MainActivity;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final int which;
    public final MainActivity activity;

    public SettingsDialogListener(MainActivity mainActivity, int i) {
        this.which = i;
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int action = this.which;
        MainActivity mainActivity = this.activity;
        switch (action) {
            case 0:
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                try {
                    // Action 0 opens the system screen for installing unknown apps, scoped to this
                    // package. If starting it throws, a long toast from Strings.get reports that
                    // the setting could not be opened.
                    mainActivity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + mainActivity.getPackageName())));
                    return;
                } catch (Exception e) {
                    Strings translations = Strings.INSTANCE;
                    Toast.makeText(mainActivity, Strings.get("actualizar.no_abre_ajuste", "No se pudo abrir el ajuste"), 1).show();
                    return;
                }
            default:
                // Any other action only clears mainActivity.pendingDialog.
                mainActivity.pendingDialog = null;
                return;
        }
    }
}
