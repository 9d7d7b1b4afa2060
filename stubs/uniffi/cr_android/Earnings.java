// Stand-in for the UniFFI record Earnings of the bandwidth-sharing core (the native library can't be had).
package uniffi.cr_android;

public record Earnings(double balance, String currency) {
}
