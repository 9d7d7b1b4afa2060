/*
 * Abstract base for entries that carry a timestamp, a name and a URL, each set once when the entry
 * is made.
 */
package app.ui2;

public abstract class TimedItem {
    public final long timestamp;
    public final String name;
    public final String url;

    public TimedItem(long timestamp, String name, String url) {
        super();
        this.timestamp = timestamp;
        this.name = name;
        this.url = url;
    }
}
