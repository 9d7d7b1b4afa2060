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
                // 4 is KEYCODE_BACK. Closing waits for key up (action 1) and a cancelable owner,
                // yet the down event is still consumed.
                if (keyCode != 4) handled = false;
                else {
                    if (keyEvent.getAction() == 1 && overlay.owner.closable) {
                        overlay.close(null);
                    }
                }
                return handled;
            default:
                TvActivity tvActivity = (TvActivity) source;
                boolean started = TvActivity.started;
                // Typing reacts on key down only: letters and digits append, 62 (space) appends a
                // space, 67 (delete) goes through c8.k_2.x0.
                if (keyEvent.getAction() == 0) {
                    char unicodeChar = (char) keyEvent.getUnicodeChar();
                    if (Character.isLetterOrDigit(unicodeChar)) {
                        tvActivity.setSearchText(tvActivity.searchText + unicodeChar);
                        return handled;
                    }
                    if (keyCode == 62) {
                        tvActivity.setSearchText(tvActivity.searchText + " ");
                        return handled;
                    }
                    if (keyCode == 67) {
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
        if (keyCode == 4 && keyEvent.getAction() == 1) {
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
