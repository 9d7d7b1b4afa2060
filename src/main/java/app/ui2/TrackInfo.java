/*
 * Plain holder for a track's name, index and set of tags, fixed at construction.
 */
package app.ui2;

import java.util.Set;

public final class TrackInfo {
    public final String name;

    public final int index;

    public final Set tags;

    public TrackInfo(String name, int index, Set tags) {
        this.name = name;
        this.index = index;
        this.tags = tags;
    }
}
