/*
 * An immutable holder for a changed flag, an insertion-ordered map of entries and a list of items;
 * both collections are stored as given, not copied.
 */
package app.ui2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class Snapshot {
    public final boolean changed;
    public final LinkedHashMap entries;
    public final ArrayList items;

    public Snapshot(boolean changed, LinkedHashMap entries, ArrayList items) {
        this.changed = changed;
        this.entries = entries;
        this.items = items;
    }
}
