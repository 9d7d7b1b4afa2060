/*
 * Reports an Android Keystore key attestation for this install to a server, and later uses the
 * attested key to sign short tokens. attest() first checks for an install id and a credential. It
 * skips work while a success for the same install is within its renewal period or a retry wait is
 * pending. Otherwise it fetches a challenge, generates a new EC key bound to it, and posts the
 * certificate chain and a signature. The outcome lives in one private SharedPreferences file,
 * whose alias and install entries buildToken reads. inProgress lets only one attest run at a time,
 * and keys alternate between two aliases so the stored key survives a failed attempt.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ChipAttestation {

    /**
     * Name of the private preferences file read by attest, scheduleRetry and buildToken.
     */
    private static final String PREFS = "misstreams_chip";
    /**
     * buildToken returns an empty string unless this is true.
     */
    public static volatile boolean enabled;
    public static final long[] RETRY_DELAYS = {20_000L, 2 * 60_000L, 10 * 60_000L};
    /**
     * scheduleRetry picks from these by failure count: 10 minutes, 2 hours, then 24 hours for
     * every later failure.
     */
    public static final long[] LONG_RETRY_DELAYS = {10 * 60_000L, 2 * 3_600_000L, 24 * 3_600_000L};
    /**
     * buildToken submits signing work to the ExecutorService returned by getValue() and waits on
     * it.
     */
    public static final g7.g_2 executor = new g7.g_2(new StartupProvider(4));
    /**
     * Held for the whole of attest, so an overlapping call returns at once instead of running a
     * second attestation.
     */
    public static final AtomicBoolean inProgress = new AtomicBoolean(false);
    /**
     * Counts signing timeouts. Once it reaches 2, buildToken stops signing and returns empty.
     */
    public static volatile int slowCount;
    /**
     * Cleared after a delivered attestation and when buildToken hits an unexpected error.
     */
    public static volatile g7.d_2 pending;

    /**
     * Any Throwable from Log is swallowed so logging cannot break a caller.
     */
    public static void log(String message) {
        try {
            Log.i("Chip", message);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns false only when the install id or the credential is empty. Every other exit, errors
     * included, returns true.
     */
    public static boolean attest(Context context) {
        // A concurrent caller gets true without waiting for the running attestation.
        if (!inProgress.compareAndSet(false, true)) return true;
        try {
            Context applicationContext = context.getApplicationContext();
            String installId = RelayRouter.getInstallId(applicationContext);
            if (installId.length() == 0) return false;
            if (CredentialManager.getCredential(applicationContext).length() == 0) {
                log("sin credencial todavía");
                return false;
            }
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(PREFS, 0);
            long currentTimeMillis = System.currentTimeMillis();
            if (u7.h.a(sharedPreferences.getString("aparato", ""), installId)) {
                // The renewal period is the stored day count, passed through v1.q_2.f with 1 and
                // 365, times 86 400 000 ms. For example, 30 days is 2 592 000 000 ms.
                long period = v1.q_2.f(sharedPreferences.getInt("repetir_dias", 30), 1, 365) * 86400000L;
                long age = currentTimeMillis - sharedPreferences.getLong("cuando", 0L);
                // A negative age, as after the wall clock moves back, does not count as fresh and
                // forces a new attestation.
                if (0 <= age && age < period) {
                    log("al día");
                    return true;
                }
            }
            long retryAt = sharedPreferences.getLong("reintento", 0L);
            if (currentTimeMillis < retryAt) {
                long remaining = retryAt - currentTimeMillis;
                // A pending wait is honoured only when it is no longer than
                // h7.h.e0(LONG_RETRY_DELAYS). A larger remaining time is ignored and attestation
                // proceeds.
                if (remaining <= h7.h.e0(LONG_RETRY_DELAYS)) {
                    log("en calma " + (remaining / 1000) + " s");
                    return true;
                }
            }
            String host = RelayRouter.resolveServerHost(applicationContext);
            g7.d_2 status = ApiClient.fetchChipStatus(host);
            int code = ((Number) status.n).intValue();
            String challenge = (String) status.o;
            if (challenge.length() == 0) {
                log("sin pregunta (respuesta " + code + ")");
                // An empty challenge schedules a retry, using the long wait for status 410 or 404,
                // and still returns true.
                scheduleRetry(applicationContext, code == 410 || code == 404);
                return true;
            }
            // A missing manufacturer or model becomes an empty string before W0 with 40 and 60.
            JSONObject report = new JSONObject().put("v", 1).put("reto", challenge).put("api", Build.VERSION.SDK_INT).put("marca", c8.k_2.W0(40, Build.MANUFACTURER == null ? "" : Build.MANUFACTURER)).put("modelo", c8.k_2.W0(60, Build.MODEL == null ? "" : Build.MODEL)).put("paquete", applicationContext.getPackageName());
            boolean hasSystemFeature = false;
            try {
                // A failing feature query leaves caja false.
                hasSystemFeature = applicationContext.getPackageManager().hasSystemFeature("android.hardware.strongbox_keystore");
            } catch (Throwable ignored) {
            }
            report.put("caja", hasSystemFeature);
            String oldAlias = sharedPreferences.getString("alias", "");
            if (oldAlias == null) oldAlias = "";
            // Alterna entre dos alias para no pisar la llave vigente.
            String newAlias = oldAlias.equals("epic_chip_a") ? "epic_chip_b" : "epic_chip_a";
            // Even when signing fails, the report is posted, carrying error and paso instead of
            // firma.
            boolean signed = createKeyAndSign(newAlias, installId, challenge, report);
            JSONObject response = ApiClient.postChip(report.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), host);
            if (response != null && response.optBoolean("ok")) {
                // On success, this stores the install, the time, the server's repetir_dias
                // (default 30) and the new alias, or an empty one when unsigned. fallos resets to
                // 0 and the retry time is dropped.
                sharedPreferences.edit().putString("aparato", installId).putLong("cuando", System.currentTimeMillis()).putInt("repetir_dias", response.optInt("repetir_dias", 30)).putString("alias", signed ? newAlias : "").putInt("fallos", 0).remove("reintento").apply();
                pending = null;
                // When signed, the old key is deleted and the new one stays; when unsigned, both
                // are deleted. deleteKey ignores the empty alias of a first run.
                deleteKey(signed ? oldAlias : newAlias);
                if (!signed) deleteKey(oldAlias);
                log(signed ? "entregada" : "entregado el motivo: " + report.optString("paso"));
            } else {
                // The new key is dropped while the stored alias stays, so buildToken keeps using
                // the earlier key.
                deleteKey(newAlias);
                log("entrega fallida");
                scheduleRetry(applicationContext, false);
            }
            return true;
        } catch (Throwable ignored) {
            // finally releases inProgress on every exit, early returns included.
            return true;
        } finally {
            inProgress.set(false);
        }
    }

    /**
     * An empty alias is ignored and Keystore errors are swallowed.
     */
    public static void deleteKey(String alias) {
        if (alias.length() != 0) {
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                keyStore.deleteEntry(alias);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Each call adds one failure. Index min(failures, 3) - 1 maps 1 to 10 minutes, 2 to 2 hours
     * and 3 or more to 24 hours, so fallos 4 becomes 5 and waits 24 hours. A long wait uses
     * h7.h.e0 of the same array instead.
     */
    public static void scheduleRetry(Context context, boolean longWait) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, 0);
            int failures = sharedPreferences.getInt("fallos", 0) + 1;
            sharedPreferences.edit().putInt("fallos", failures).putLong("reintento", System.currentTimeMillis() + (longWait ? h7.h.e0(LONG_RETRY_DELAYS) : LONG_RETRY_DELAYS[Math.min(failures, 3) - 1])).apply();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns true only when the chain and signature have been added to report. Otherwise error,
     * cut by W0 to 200, and paso name the failing stage.
     */
    public static boolean createKeyAndSign(String alias, String installId, String challenge, JSONObject report) {
        // The recorded paso is almacen or fabricar for store load and key generation, and cadena
        // or firmar after the key exists.
        String outerStep = "almacen";
        String innerStep = "cadena";
        try {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            try {
                // Any earlier entry under this alias is removed so the new key starts fresh.
                keyStore.deleteEntry(alias);
            } catch (Throwable ignored) {
            }
            outerStep = "fabricar";
            // Purpose 4 is PURPOSE_SIGN. The key is EC on P-256 with SHA-256, and the challenge
            // bytes are embedded in its attestation certificate.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, 4).setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1")).setDigests(KeyProperties.DIGEST_SHA256);
            byte[] bytes = challenge.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            KeyGenParameterSpec build = builder.setAttestationChallenge(bytes).build();
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
            keyPairGenerator.initialize(build);
            keyPairGenerator.generateKeyPair();
            // ms records key generation time in milliseconds.
            report.put("ms", SystemClock.elapsedRealtime() - elapsedRealtime);
            try {
                JSONArray chain = new JSONArray();
                Certificate[] certificateChain = keyStore.getCertificateChain(alias);
                // A null chain is reported as an empty cadena array.
                if (certificateChain == null) {
                    certificateChain = new Certificate[0];
                }
                for (Certificate certificate : certificateChain) {
                    // Flag 2 is NO_WRAP, so each certificate is a single unbroken Base64 string.
                    chain.put(Base64.encodeToString(certificate.getEncoded(), 2));
                }
                report.put("cadena", chain);
                innerStep = "firmar";
                long signStart = SystemClock.elapsedRealtime();
                Key key = keyStore.getKey(alias, null);
                PrivateKey privateKey = (PrivateKey) key;
                Signature signature = Signature.getInstance("SHA256withECDSA");
                signature.initSign(privateKey);
                // The signed message is chip|installId|challenge in UTF-8.
                signature.update(("chip|" + installId + "|" + challenge).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                report.put("firma", Base64.encodeToString(signature.sign(), 2)).put("ms_firma", SystemClock.elapsedRealtime() - signStart);
                return true;
            } catch (Throwable e) {
                // A failure after key generation keeps ms and any chain already added to report.
                try {
                    String message = e.getMessage();
                    String detail = e.getClass().getName() + ": " + (message == null ? "" : message);
                    report.put("error", c8.k_2.W0(200, detail)).put("paso", innerStep);
                } catch (Throwable ignored) {
                }
            }

        } catch (Throwable e) {
            try {
                String message = e.getMessage();
                String detail = e.getClass().getName() + ": " + (message == null ? "" : message);
                report.put("error", c8.k_2.W0(200, detail)).put("paso", outerStep);
            } catch (Throwable ignored) {
            }
        }
        // Reached only after a caught failure.
        return false;
    }

    /**
     * Returns an empty string unless enabled is true, fewer than 2 slow signings have occurred,
     * payload and installId are non-empty, and a stored alias belongs to an install that u7.h.a
     * matches with installId. Otherwise the token is 1.<seconds>.<signing ms>.<signature>; a
     * signing that takes 35 ms gives 1.<seconds>.35.<signature>.
     */
    public static String buildToken(Context context, String installId, String payload) {
        String empty = "";
        try {
            if (!enabled || slowCount >= 2 || payload.length() == 0 || installId.length() == 0) return empty;
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, 0);
            String alias = sharedPreferences.getString("alias", "");
            if (alias == null) alias = "";
            if (alias.length() == 0 || !u7.h.a(sharedPreferences.getString("aparato", ""), installId)) {
                return empty;
            }
            long currentSeconds = System.currentTimeMillis() / 1000;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // PassSigner gets the seconds, alias, install id and payload, and the caller blocks at
            // most 1500 ms for its bytes.
            Future future = ((ExecutorService) executor.getValue()).submit(new PassSigner(currentSeconds, alias, installId, payload));
            try {
                byte[] signatureBytes = (byte[]) future.get(1500L, TimeUnit.MILLISECONDS);
                StringBuilder sb = new StringBuilder();
                sb.append("1.");
                sb.append(currentSeconds);
                sb.append(".");
                sb.append(SystemClock.elapsedRealtime() - elapsedRealtime);
                sb.append(".");
                // Flags 11 are NO_PADDING, NO_WRAP and URL_SAFE, so the signature has no padding
                // and uses the URL-safe alphabet.
                return sb.append(Base64.encodeToString(signatureBytes, 11)).toString();
            } catch (TimeoutException e) {
                // The task is not cancelled. Each timeout raises slowCount, and at 2 the check at
                // the top returns empty.
                slowCount++;
                log("firma lenta");
                return empty;
            }
        } catch (Throwable ignored) {

            // Any other failure, such as the signer throwing or the wait being interrupted, clears
            // pending.
            pending = null;
            return empty;
        }

    }
}
