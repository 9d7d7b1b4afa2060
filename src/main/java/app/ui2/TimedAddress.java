package app.ui2;

/** An address and the uptime (ms) at which it was recorded. */
public final class TimedAddress {
    public final Object address;
    public final long atMs;

    public TimedAddress(Object address, long atMs) {
        this.address = address;
        this.atMs = atMs;
    }
}
