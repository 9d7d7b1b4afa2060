package app.ui2;

/** A server ping: whether any HTTP answer came, its code, the time taken and why it failed. */
public final class PingResult {
    public final boolean ok;
    public final int code;
    public final long ms;
    public final String reason;

    public PingResult(boolean ok, int code, long ms, String reason) {
        this.ok = ok;
        this.code = code;
        this.ms = ms;
        this.reason = reason;
    }
}
