package app.ui2;

/** One reading of the traffic counters (elapsed realtime, app uid, SDK and lending proxy). */
public final class TrafficSample {
    public final long at;
    public final long uidRx;
    public final long uidTx;
    public final long crUploaded;
    public final long crDownloaded;
    public final long proxySent;
    public final long proxyReceived;

    public TrafficSample(long at, long uidRx, long uidTx, long crUploaded, long crDownloaded, long proxySent, long proxyReceived) {
        this.at = at;
        this.uidRx = uidRx;
        this.uidTx = uidTx;
        this.crUploaded = crUploaded;
        this.crDownloaded = crDownloaded;
        this.proxySent = proxySent;
        this.proxyReceived = proxyReceived;
    }
}
