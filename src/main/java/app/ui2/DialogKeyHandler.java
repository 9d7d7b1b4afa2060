package app.ui2;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dorvaro.mirror.TvActivity;

/**
 * Keys on a TV dialog. Kind 2, the name editor: a hardware keyboard types into the name (letters,
 * digits, space), DEL erases the last character; BACK is left to the dialog, which closes.
 */
public final class DialogKeyHandler implements DialogInterface.OnKeyListener {
    public final int kind;
    public final TvActivity host;

    public DialogKeyHandler(int kind, TvActivity host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            host.escribirNombre("<");
            return true;
        }
        int ch = event.getUnicodeChar();
        if (ch != 0 && (Character.isLetterOrDigit(ch) || ch == ' ')) {
            host.escribirNombre(String.valueOf((char) ch));
            return true;
        }
        return false;
    }
}
