// Stand-in for the UniFFI record ResolvedConsentCopy of the bandwidth-sharing core (the native library can't be had).
package uniffi.cr_android;

public record ResolvedConsentCopy(ConsentCopy copy, String appName, String message) {
}
