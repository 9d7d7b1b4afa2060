/*
 * Holds a ProbeResult, rejected when null by the getClass call, together with a timestamp.
 */
package app.ui2;

public final class TimedValue {
    public final ProbeResult source;
    public final long timestampMillis;

    public TimedValue(ProbeResult source, long timestampMillis) {
        source.getClass();
        this.source = source;
        this.timestampMillis = timestampMillis;
    }
}
