// Stand-in for the UniFFI record CrAuthStatus of the bandwidth-sharing core (the native library can't be had).
package uniffi.cr_android;

public record CrAuthStatus(CrAuthState state, String code, String message) {
}
