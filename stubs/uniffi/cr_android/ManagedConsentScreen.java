// Stand-in for the UniFFI record ManagedConsentScreen of the bandwidth-sharing core (the native library can't be had).
package uniffi.cr_android;

public record ManagedConsentScreen(ConsentCopy copy, ConsentColors colors) {
}
