/*
 * Turns Android audio focus changes into a message and passes it to every Action held in
 * AudioFocusManager.holders. Only a full loss (-1) and a gain (1) change
 * AudioFocusManager.hasFocus. The transient loss (-2) and the ducking loss (-3) only report, so
 * the shared flag still reads as held during them.
 */
package app.ui2;

import android.media.AudioManager;

import collections.ListUtils;
import functions.Action;

import java.util.Collection;
import java.util.Iterator;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public final void onAudioFocusChange(int focusChange) {
        String cuenta;
        if (focusChange == -3) {
            cuenta = "SONIDO turno compartido: otra app suena por encima";
        } else if (focusChange == -2) {
            cuenta = "SONIDO turno prestado un rato (aviso, llamada…)";
        } else if (focusChange == -1) {
            AudioFocusManager.hasFocus = false;
            cuenta = "SONIDO turno perdido: otra app se quedó el sonido";
        } else if (focusChange == 1) {
            AudioFocusManager.hasFocus = true;
            cuenta = "SONIDO turno recuperado";
        } else {
            // Any other code, such as a transient gain, is reported by its number alone and leaves
            // hasFocus as it was.
            cuenta = ("SONIDO turno cambio " + focusChange);
        }
        Collection histoires = AudioFocusManager.holders.values();
        histoires.getClass();
        Iterator it = ListUtils.toList(histoires).iterator();
        while (it.hasNext()) {
            ((Action) it.next()).invoke(cuenta);
        }
    }
}
