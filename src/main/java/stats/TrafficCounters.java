package stats;

/** Bytes the lending proxy has sent and received. */
public final class TrafficCounters {
    public final long sent;
    public final long received;

    public TrafficCounters(long sent, long received) {
        this.sent = sent;
        this.received = received;
    }
}
