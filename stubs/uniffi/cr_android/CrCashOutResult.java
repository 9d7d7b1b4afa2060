// Stand-in for the UniFFI record CrCashOutResult of the bandwidth-sharing core (the native library can't be had).
package uniffi.cr_android;

public record CrCashOutResult(CrCashOutStatus status, double amount, String id) {
}
