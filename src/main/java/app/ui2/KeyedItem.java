package app.ui2;

/** An entry grouped under a key (MapOrderComparator orders sports by the size of their group). */
public abstract class KeyedItem {
    public final String key;

    protected KeyedItem(String key) {
        this.key = key;
    }
}
