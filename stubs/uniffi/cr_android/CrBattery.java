// Stand-in for the UniFFI record CrBattery of the bandwidth-sharing core (the native library can't be had).
package uniffi.cr_android;

public record CrBattery(byte percent, CrChargingState charging, byte thermal) {
}
