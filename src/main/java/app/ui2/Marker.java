/*
 * Holds a label with a start time and an end time; the constructor takes start, then end, then
 * label.
 */
package app.ui2;

public final class Marker {
    public final String label;
    public final long endMs;
    public final long startMs;
    public Marker(long startMs, long endMs, String label) {
        this.label = label;
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
