package app.ui2;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;

import com.dorvaro.mirror.TvActivity;

/**
 * Teclas de diálogos: tipo 0 cierra el [FadeOverlay] con ATRÁS, tipo 1 cierra
 * la pantalla de [AdBreakController] con ATRÁS y el resto escribe en la
 * búsqueda de [TvActivity].
 */
public final class KeyListener implements DialogInterface.OnKeyListener, android.view.View.OnKeyListener {
    public final int kind;
    public final Object target;

    public KeyListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Keys left unmatched return false so the dialog's default handling runs.
        boolean handled = true;
        Object source = target;
        switch (kind) {
            // Here the target is a String screen name, handled after the switch.
            case 1:
                break;
            case 0:
                FadeOverlay overlay = (FadeOverlay) source;
                // BACK closes on key up and with a cancelable owner,
                // yet the down event is still consumed.
                if (keyCode != KeyEvent.KEYCODE_BACK) handled = false;
                else {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP && overlay.owner.closable) {
                        overlay.close(null);
                    }
                }
                return handled;
            default:
                TvActivity tvActivity = (TvActivity) source;
                boolean started = TvActivity.started;
                // Typing reacts on key down only: letters and digits append, space appends a
                // space, delete goes through c8.k_2.x0.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    char unicodeChar = (char) keyEvent.getUnicodeChar();
                    if (Character.isLetterOrDigit(unicodeChar)) {
                        tvActivity.setSearchText(tvActivity.searchText + unicodeChar);
                        return handled;
                    }
                    if (keyCode == KeyEvent.KEYCODE_SPACE) {
                        tvActivity.setSearchText(tvActivity.searchText + " ");
                        return handled;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        tvActivity.setSearchText(c8.k_2.x0(tvActivity.searchText));
                        return handled;
                    }
                }
                return false;

        }
        String screen = (String) source;
        Handler handler = AdBreakController.mainHandler;
        // Back on key up resets the "entretiempo" screen and dismisses the overlay for any other
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (screen.equals("entretiempo")) {
                AdBreakController.reset();
            } else {
                AdBreakController.dismissOverlay();
            }
            return handled;
        }
        return false;
    }

    /** The same handling for a view's keys (the ad overlay's root and skip button, kind 1). */
    @Override // android.view.View.OnKeyListener
    public final boolean onKey(android.view.View view, int keyCode, KeyEvent keyEvent) {
        return onKey((DialogInterface) null, keyCode, keyEvent);
    }
}
