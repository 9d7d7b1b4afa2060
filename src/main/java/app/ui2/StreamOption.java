/*
 * A TimedItem that also carries a list of track indices (stored as tracks), whether the option is
 * selected, and its language.
 */
package app.ui2;

import java.util.List;

public final class StreamOption extends TimedItem {
    public final List tracks;
    public final boolean selected;
    public final String language;

    public StreamOption(long bitrate, String groupId, List trackIndices, String label, boolean selected, String language) {
        super(bitrate, groupId, label);
        this.tracks = trackIndices;
        this.selected = selected;
        this.language = language;
    }
}
