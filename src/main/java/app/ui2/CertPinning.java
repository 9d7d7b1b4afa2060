/*
 * Checks a certificate chain against sets of Base64 SHA-256 hashes of public keys. allowedPins
 * builds the accepted set from the primary and backup pins, adds the debug pins while debugBuild
 * is true, and may hand the result to t0 depending on a debug property. matchesPins hashes each
 * certificate's public key and returns true at the first hash found in that set.
 */
package app.ui2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Set;

public abstract class CertPinning {
    /**
     * Volatile, so a write from one thread is seen by the next allowedPins call on any thread.
     */
    public static volatile boolean debugBuild;
    public static final Set PRIMARY_PINS = h7.v_2.v0(new String[]{"np4i2Qa3Zp6AS0rWlsmM1uBilqBY1yESyFEqG7eUYUc=",
            "s/tdAOmUzd8syaTuqfgGvFcn6DzA5Cmb+Vby1ST+U3Y=", "sCkq5UWXjg+7mKu9lMhhYF5bGLsy7VI/UNW3tccdR7w="});
    public static final Set BACKUP_PINS = h7.v_2.v0(new String[]{"diGVwiVYbubAI3RW4hB9xU8e/CH2GnkuvVFZE8zmgzI=",
            "C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M="});
    public static final Set DEBUG_PINS = h7.v_2.v0(new String[]{"hxqRlPTu1bMS/0DITB1SSu0vd4u/8l8TjPgfaAp63Gc=",
            "mEflZT5enoR1FuXLgYYGqnVEoZvmf9c2bVBpiOjYQ0c="});

    public static boolean matchesPins(X509Certificate[] x509CertificateArr) throws NoSuchAlgorithmException {
        x509CertificateArr.getClass();
        Set allowedPins = allowedPins();
        for (X509Certificate x509Certificate : x509CertificateArr) {
            x509Certificate.getClass();
            // Only the encoded public key is hashed, so a reissued certificate with the same key
            // gives the same string. The standard encoder keeps "=" padding, which matches the
            // stored pins.
            String encodeToString = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(x509Certificate.getPublicKey().getEncoded()));
            encodeToString.getClass();
            if (allowedPins.contains(encodeToString)) {
                return true;
            }
        }
        // An empty chain, or one with no matching key, yields false.
        return false;
    }

    public static Set allowedPins() {
        // The set is rebuilt on every check, so changes to debugBuild or to the debug property
        // apply from the next call on.
        Set pins = h7.v_2.u0(h7.v_2.u0(PRIMARY_PINS, BACKUP_PINS), debugBuild ? DEBUG_PINS : kotlin.collections.SetsKt.emptySet());
        String debugProperty = SealManager.getDebugProperty("debug.misstreams.pines");
        // When the property is "sin_hoy" or "ancla", the result is t0 applied to the set and
        // PRIMARY_PINS. Any other value returns the unioned set.
        return (debugProperty.equals("sin_hoy") || debugProperty.equals("ancla")) ? h7.v_2.t0(pins, PRIMARY_PINS) : pins;
    }
}
