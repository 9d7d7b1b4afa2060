/*
 * Stores an immutable index, timestamp and text; note that the constructor takes the timestamp
 * before the index.
 */
package app.ui2;

public final class PositionLabel {
    public final int index;
    public final long timestamp;
    public final String text;

    public PositionLabel(long timestamp, int index, String text) {
        this.index = index;
        this.timestamp = timestamp;
        this.text = text;
    }
}
