// Stand-in for the UniFFI record CrEventInfo of the bandwidth-sharing core (the native library can't be had).
package uniffi.cr_android;

public record CrEventInfo(long seq, CrEventType type, String code, String message, int count) {
}
