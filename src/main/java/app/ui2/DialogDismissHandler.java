package app.ui2;

import android.content.DialogInterface;

import com.dorvaro.mirror.TvActivity;

/**
 * Dismiss of a TV dialog. Kind 3, the name editor: the typed name is saved as the profile name
 * ("Mi perfil" when left empty), the editor is released so it can open again, and the settings are
 * redrawn.
 */
public final class DialogDismissHandler implements DialogInterface.OnDismissListener {
    public final int kind;
    public final TvActivity host;

    public DialogDismissHandler(int kind, TvActivity host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.nameEditor = null;
        String name = host.profileName == null ? "" : host.profileName.trim();
        PlaybackStore.saveName(host, name.isEmpty() ? "Mi perfil" : name);
        host.refreshSettings();
    }
}
