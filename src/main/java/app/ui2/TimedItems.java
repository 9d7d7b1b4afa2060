/*
 * Pairs a list of items with a long timestamp.
 */
package app.ui2;

import java.util.List;

public final class TimedItems {
    public final long timestamp;
    public final List items;

    public TimedItems(long timestamp, List list) {
        this.items = list;
        this.timestamp = timestamp;
    }
}
