/*
 * Logs one message for SCREEN_OFF and the "screen on" message for any other action, including a
 * null action.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ScreenStateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log(refs.Checks.equal(action, "android.intent.action.SCREEN_OFF")
                ? "PANTALLA del teléfono apagada"
                : "pantalla del teléfono encendida");
    }
}
