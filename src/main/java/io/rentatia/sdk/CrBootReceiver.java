/*
 * Gates a boot-time restart of RentaTiaService on two booleans kept in a private preferences file:
 * the start-on-boot setting and the last recorded sharing state. RentaTiaService writes the
 * sharing flag through noteSharing, setting it true when it starts sharing and false in onDestroy,
 * but only if it had started. setEnabled writes the setting and also switches this receiver's
 * manifest component on or off. The static methods on the outer class forward to Companion, which
 * holds the logic.
 */
package io.rentatia.sdk;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Restarts the sharing service after the device boots, when start-on-boot is enabled and sharing
 * was on when the device shut down. Start-on-boot is off until it is turned on with setEnabled.
 */
public final class CrBootReceiver extends BroadcastReceiver {
    /**
     * Both keys are read with a default of false, so on a fresh install nothing restarts at boot
     * until both flags have been written as true.
     */
    private static final String KEY_ENABLED = "start_on_boot";
    private static final String KEY_WAS_SHARING = "was_sharing";
    /**
     * Every read and write uses this file name. Renaming it would leave the stored flags unread,
     * and both would then read as false.
     */
    private static final String PREFS = "io.rentatia.sdk.prefs";
    private static final String TAG = "sharebeacon";
    public static final Companion Companion = new Companion();
    /**
     * When a single boot delivers more than one of these actions, each one passes the same checks,
     * so start can be requested more than once.
     */
    private static final Set<String> BOOT_ACTIONS = new HashSet<>(Arrays.asList(
            "android.intent.action.BOOT_COMPLETED",
            "android.intent.action.LOCKED_BOOT_COMPLETED",
            "android.intent.action.QUICKBOOT_POWERON",
            "com.htc.intent.action.QUICKBOOT_POWERON"));

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent with no action or any other action is ignored without logging.
        if (action != null && BOOT_ACTIONS.contains(action)) {
            Context applicationContext = context.getApplicationContext();
            // The setting is checked first and the recorded state second. Both must be true before
            // the service is started.
            if (!Companion.isEnabled(applicationContext)) {
                Log.d(TAG, "start-on-boot is off; not starting");
                return;
            }
            if (!Companion.wasSharing(applicationContext)) {
                Log.d(TAG, "sharing was off at shutdown; not starting");
                return;
            }
            Log.d(TAG, "restarting sharing after ".concat(action));
            // Any Throwable, errors included, is caught and logged as a warning, so onReceive
            // always returns normally.
            try {
                RentaTiaService.Companion.start(applicationContext);
            } catch (Throwable t) {
                Log.w(TAG, "could not restart the sharing service: " + t.getMessage());
            }
        }
    }

    public static final boolean isEnabled(Context context) {
        return Companion.isEnabled(context);
    }

    public static final void noteSharing(Context context, boolean sharing) {
        Companion.noteSharing(context, sharing);
    }

    public static final void setEnabled(Context context, boolean enabled) {
        Companion.setEnabled(context, enabled);
    }

    public static final boolean wasSharing(Context context) {
        return Companion.wasSharing(context);
    }

    public static final class Companion {

        private Companion() {
        }

        private final SharedPreferences prefs(Context context) {
            return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        public final boolean isEnabled(Context context) {
            return prefs(context).getBoolean(KEY_ENABLED, false);
        }

        /** Records whether sharing is on, so that it can be resumed after the next boot. */
        public final void noteSharing(Context context, boolean sharing) {
            // apply updates the in-memory value at once and writes to disk in the background, so a
            // later read in the same process sees the new value.
            prefs(context).edit().putBoolean(KEY_WAS_SHARING, sharing).apply();
        }

        /** Stores the start-on-boot setting and enables or disables this receiver to match. */
        public final void setEnabled(Context context, boolean enabled) {
            Context applicationContext = context.getApplicationContext();
            // The preference is written before the component is toggled, so isEnabled reflects the
            // request even when the PackageManager call below fails.
            prefs(applicationContext).edit().putBoolean(KEY_ENABLED, enabled).apply();
            int state = enabled
                    ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            try {
                // DONT_KILL_APP keeps the app's process alive while the component state changes.
                applicationContext.getPackageManager().setComponentEnabledSetting(
                        new ComponentName(applicationContext, CrBootReceiver.class), state,
                        PackageManager.DONT_KILL_APP);
            } catch (Throwable t) {
                Log.w(TAG, "could not toggle the boot receiver: " + t.getMessage());
            }
        }

        public final boolean wasSharing(Context context) {
            return prefs(context).getBoolean(KEY_WAS_SHARING, false);
        }
    }
}
