/*
 * Immutable pair of a retry count and a time in milliseconds.
 */
package app.ui2;

public final class TimedCount {
    public final long timeMillis;
    public final int retries;

    public TimedCount(int retries, long timeMillis) {
        this.timeMillis = timeMillis;
        this.retries = retries;
    }
}
