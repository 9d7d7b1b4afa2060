package app.ui2;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Key handling of the update dialog: a mandatory update swallows Back, so the dialog cannot be left; otherwise keys act as usual. */
public final class UpdateKeyListener implements DialogInterface.OnKeyListener {
    public final boolean mandatory;

    public UpdateKeyListener(boolean mandatory) {
        this.mandatory = mandatory;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return mandatory && keyCode == KeyEvent.KEYCODE_BACK;
    }
}
