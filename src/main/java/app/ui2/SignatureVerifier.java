package app.ui2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Checks that the running package is signed with the official certificate. */
public final class SignatureVerifier {
    public static final SignatureVerifier INSTANCE = new SignatureVerifier(), instance = INSTANCE;
    /** SHA-256 hashes (lowercase hex) of the official signing certificates; the sources carry none. */
    static final Set<String> OFFICIAL = Collections.emptySet();
    /** (install id, request signature) last made by DeviceInfo. */
    public static volatile g7.d_2 cachedSignature;

    private SignatureVerifier() {}

    /** The SHA-256 hashes of the package's signing certificates, empty when they can't be read. */
    public static Set<String> getSignatureHashes(Context context) {
        Set<String> hashes = new LinkedHashSet<>();
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo == null ? null : info.signingInfo.hasMultipleSigners()
                        ? info.signingInfo.getApkContentsSigners() : info.signingInfo.getSigningCertificateHistory();
            } else {
                signatures = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures != null) {
                for (Signature s : signatures) {
                    StringBuilder hex = new StringBuilder();
                    for (byte b : MessageDigest.getInstance("SHA-256").digest(s.toByteArray())) hex.append(String.format("%02x", b));
                    hashes.add(hex.toString());
                }
            }
        } catch (Exception e) {
        }
        return hashes;
    }

    /** True when one of the package's certificate hashes is an official one. */
    public static boolean isSignatureValid(Context context) {
        for (String hash : getSignatureHashes(context)) if (OFFICIAL.contains(hash)) return true;
        return false;
    }
}
