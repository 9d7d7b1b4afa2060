package app.ui2;

/** A time, a label and a flag, with a counter starting at 1. */
public final class SegmentInfo {

    public final long timeMs;
    public final String label;
    public final boolean isLive;
    public int count;

    public SegmentInfo(long timeMs, String label, boolean isLive) {
        this.timeMs = timeMs;
        this.label = label;
        this.isLive = isLive;
        // count starts at 1, so a new entry already counts itself once.
        this.count = 1;
    }
}
