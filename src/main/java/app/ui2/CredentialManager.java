package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Encargado de obtener, conservar y renovar la credencial que la app usa en los
 * pedidos al servidor. Vive en su propio archivo de preferencias
 * (`misstreams_cred`), separado de la sesión, para poder borrarse de un toque si
 * el servidor la rechaza.
 */
public final class CredentialManager {

    /**
     * rejectCredential synchronizes on this shared object, so rejections through INSTANCE run one
     * at a time.
     */
    public static final CredentialManager INSTANCE = new CredentialManager();

    /** esperas entre reintentos tras un registro fallido */
    public static final long[] RETRY_DELAYS_MS = {60_000L, 5 * 60_000L, 30 * 60_000L};
    /**
     * elapsedRealtime of the last background fetch started by getCredential; 0 means none has been
     * started yet.
     */
    public static final AtomicLong lastFetchMillis = new AtomicLong(0L);
    public static final AtomicBoolean refreshing = new AtomicBoolean(false);
    public static final AtomicBoolean retryScheduled = new AtomicBoolean(false);

    /**
     * Renueva la credencial guardada pidiéndosela al servidor. Se asegura de
     * que dos renovaciones no se pisen la una a la otra.
     */
    public static void refreshCredential(Context context) {
        // A concurrent call returns at once instead of waiting. The finally block clears the flag
        // on every exit, including the early returns.
        if (!refreshing.compareAndSet(false, true)) return;
        try {
            // Si ya hay una credencial vigente, listo.
            if (readValidCredential(context).length() > 0) return;

            SharedPreferences prefs = context.getSharedPreferences("misstreams_cred", Context.MODE_PRIVATE);
            String existing = prefs.getString("cred", "");
            if ((existing == null ? "" : existing).length() > 0) {
                // Quedó una credencial vencida: se borra y se reinicia la cuenta de fallos.
                prefs.edit().remove("cred").remove("desde")
                        .putInt("fallos", 0).remove("reintento")
                        .apply();
            }

            // The deadline is on the elapsedRealtime clock. A remaining wait longer than the bound
            // computed from RETRY_DELAYS_MS is ignored and the request goes ahead.
            long nowElapsed = SystemClock.elapsedRealtime();
            long retryAt = prefs.getLong("reintento", 0L);
            long pendingWait = retryAt - nowElapsed;
            if (nowElapsed < retryAt && pendingWait <= h7.h.e0(RETRY_DELAYS_MS)) {
                logMessage("en calma " + (pendingWait / 1000) + " s");
                return;
            }

            // With no install id there is nothing to register, and no retry is scheduled.
            String installId = RelayRouter.getInstallId(context);
            if (installId.length() == 0) return;

            // If the version lookup throws, the version stays empty and registration still goes
            // ahead.
            String appVersion = "";
            try {
                appVersion = String.valueOf(DeviceInfo.appVersionCode(context));
            } catch (Exception ignored) {
            }

            String servidor = RelayRouter.resolveServerHost(context);
            String registered = ApiClient.registerDevice(servidor, installId, appVersion);

            // If the install id changed during the request, the result belongs to the old id and
            // is dropped, without counting it as a failure.
            if (registered != null && !RelayRouter.getInstallId(context).equals(installId)) {
                logMessage("número nuevo a medias: la tiro");
                return;
            }
            // The third part (index 2) is read as the issue time in seconds; if it is not numeric,
            // the current time is used.
            if (registered != null && c8.k_2.P0(registered, new String[]{"."}, 6).size() == 4) {
                Long numDesde = c8.r_2.n0((String) c8.k_2.P0(registered, new String[]{"."}, 6).get(2));
                long desdeSegundos = numDesde != null ? numDesde : System.currentTimeMillis() / 1000;
                prefs.edit()
                        .putString("cred", registered)
                        .putLong("desde", desdeSegundos)
                        .putLong("obtenida", System.currentTimeMillis())
                        .remove("reintento")
                        .apply();
                logMessage("credencial nueva");
            } else {
                logMessage("registro fallido");
                // Any other result, including null, counts as a failure. Exceptions are swallowed
                // below and are not counted.
                scheduleRetry(prefs, context.getApplicationContext());
            }
        } catch (Throwable ignored) {
            // silencioso
        } finally {
            refreshing.set(false);
        }
    }

    /**
     * Anota que una renovación fracasó y programa un reintento.
     * Solo queda un reintento programado a la vez.
     */
    public static void scheduleRetry(SharedPreferences prefs, Context context) {
        // Example: fallos 0 becomes 1 and waits 60 s, while fallos 5 uses index 2 and waits 30
        // min. The counter keeps growing, but the index stops at 2.
        int fails = prefs.getInt("fallos", 0) + 1;
        long delay = RETRY_DELAYS_MS[Math.min(fails, 3) - 1];
        prefs.edit()
                .putInt("fallos", fails)
                .putLong("reintento", SystemClock.elapsedRealtime() + delay)
                .apply();
        // Only one Handler post is pending at a time. This class never clears retryScheduled;
        // until it is cleared, further failures only move the stored deadline.
        if (retryScheduled.compareAndSet(false, true)) {
            new Handler(Looper.getMainLooper()).postDelayed(new CredentialTask(context, 0), delay);
        }
    }

    // ── Helpers ────────────────────────────────────────────────────────────

    /**
     * Devuelve la credencial guardada si existe y aún está vigente; si no
     * hay una válida, devuelve cadena vacía.
     */
    public static String readValidCredential(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("misstreams_cred", Context.MODE_PRIVATE);
        String raw = prefs.getString("cred", "");
        String cred = raw != null ? raw : "";
        if (cred.length() == 0) return "";
        // desde is in seconds. 12,960,000 s is 150 days. A missing desde (0) skips the age check.
        long desde = prefs.getLong("desde", 0L);
        if (desde > 0L) {
            long ahora = System.currentTimeMillis() / 1000;
            if ((ahora - desde) > 12960000L) {
                return "";
            }
        }
        return cred;
    }

    /** ContextJob's name for logMessage. */
    public static void log(String phrase) {
        logMessage(phrase);
    }

    public static void logMessage(String phrase) {
        try { Log.i("Credencial", phrase); } catch (Throwable ignored) {}
    }

    /**
     * Devuelve la credencial vigente; si no hay, pide una en segundo plano,
     * como mucho una vez por minuto.
     */
    public static String getCredential(final Context context) {
        // While the fetch runs in the background this returns "", so callers must handle an empty
        // credential.
        String actual = readValidCredential(context);
        if (actual.length() != 0) return actual;

        try {
            long ahora = SystemClock.elapsedRealtime();
            long last = lastFetchMillis.get();
            // At most one fetch starts per 60 s. The compareAndSet lets only one of several racing
            // callers start it.
            if (last != 0L && ahora - last < 60_000L) return actual;
            if (!lastFetchMillis.compareAndSet(last, ahora)) return actual;
            final Context appContext;
            appContext = context.getApplicationContext();
            new Thread(new CredentialTask(appContext, 2)).start();
        } catch (Throwable _t) {
            // ignored
        }
        return actual;
    }

    public final synchronized void rejectCredential(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("misstreams_cred", Context.MODE_PRIVATE);
            String actual = prefs.getString("cred", "");
            if (actual == null) actual = "";
            if (actual.length() == 0) return;

            // The age is measured from "obtenida", which survives the removal below.
            long existing = System.currentTimeMillis() - prefs.getLong("obtenida", 0L);
            prefs.edit().remove("cred").remove("desde").apply();
            logMessage("rechazada: pido otra");
            final Context appContext = context.getApplicationContext();
            long obtenida = prefs.getLong("obtenida", 0L);
            // A credential rejected within 6 h of being obtained counts as a failure and backs
            // off. Otherwise the count resets and the fetch goes ahead. 0 <= existing discards
            // ages made negative by a wall clock that moved back.
            boolean forwardToken = obtenida > 0L && 0L <= existing && existing < 6 * 3600_000L;
            if (forwardToken) {
                scheduleRetry(prefs, appContext);
            } else {
                prefs.edit().putInt("fallos", 0).remove("reintento").apply();
            }
            new Thread(new CredentialTask(appContext, 1)).start();
        } catch (Throwable _t) {
            // ignored
        }
    }
}
