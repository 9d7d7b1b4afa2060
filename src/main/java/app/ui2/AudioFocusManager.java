/*
 * Shares one audio-focus request among any number of callers. requestFocus records each handle
 * with its log and asks AudioManager only while hasFocus is false. releaseFocus abandons focus
 * only when the last registered handle leaves. All state is static, so the whole process shares
 * it.
 */
package app.ui2;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import java.util.LinkedHashMap;

/**
 * Pide el foco de audio mientras haya algún reproductor registrado y lo suelta
 * cuando se va el último.
 */
public abstract class AudioFocusManager {
    /**
     * A handle stays registered even when the request fails or is denied, so it still counts until
     * it is released.
     */
    public static final LinkedHashMap holders = new LinkedHashMap();
    public static final AudioFocusListener focusListener = new AudioFocusListener();
    public static boolean hasFocus;
    public static AudioFocusRequest focusRequest;

    public static void requestFocus(Context ctx, Object handle, t7.l_2 log) {
        if (!Strings.flag("sonido.turno", true)) return;
        holders.put(handle, log);
        if (hasFocus) return;
        Object systemService0 = ctx.getApplicationContext().getSystemService("audio");
        AudioManager hand = systemService0 instanceof AudioManager ? (AudioManager) systemService0 : null;
        if (hand == null) return;
        int r;
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                // Built once and reused, so releaseFocus can abandon the same request object that
                // was granted.
                if (focusRequest == null) {
                    focusRequest = new AudioFocusRequest.Builder(1)
                            .setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(3).build())
                            .setOnAudioFocusChangeListener(focusListener).setWillPauseWhenDucked(false).build();
                }
                r = hand.requestAudioFocus(focusRequest);
            } else {
                r = hand.requestAudioFocus(focusListener, 3, 1);
            }
        } catch (Exception ex) {
            log.a("SONIDO turno: error al pedirlo (" + ex.getClass().getSimpleName() + ")");
            return;
        }
        // 1 is AudioManager.AUDIOFOCUS_REQUEST_GRANTED; any other result leaves hasFocus false, so
        // the next call asks again.
        hasFocus = r == 1;
        log.a(hasFocus ? "SONIDO turno concedido" : "SONIDO turno NEGADO (" + r + "): otra app no suelta el sonido");
    }

    public static void releaseFocus(Context ctx, Object handle) {
        // With two handles registered, for example, the first release only removes its entry and
        // the second abandons focus; an unknown handle does nothing.
        if (holders.remove(handle) == null || !holders.isEmpty()) return;
        Object systemService0 = ctx.getApplicationContext().getSystemService("audio");
        AudioManager hand = systemService0 instanceof AudioManager ? (AudioManager) systemService0 : null;
        if (hand == null) return;
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                if (focusRequest != null) hand.abandonAudioFocusRequest(focusRequest);
            } else {
                hand.abandonAudioFocus(focusListener);
            }
        } catch (Exception ignored) {
        }
        // Cleared even if abandoning threw, so a later request asks again.
        hasFocus = false;
    }
}
