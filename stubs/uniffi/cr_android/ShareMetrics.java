// Stand-in for the UniFFI record ShareMetrics of the bandwidth-sharing core (the native library can't be had).
package uniffi.cr_android;

public record ShareMetrics(long uploadedBytes, long downloadedBytes, long uptimeSecs) {
}
