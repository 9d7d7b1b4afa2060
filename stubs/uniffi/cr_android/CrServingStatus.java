// Stand-in for the UniFFI record CrServingStatus of the bandwidth-sharing core (the native library can't be had).
package uniffi.cr_android;

public record CrServingStatus(CrServingReason reason, String code, String message) {
}
