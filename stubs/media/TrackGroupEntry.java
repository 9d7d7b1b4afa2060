// Stand-in for androidx.media3.common.Tracks.Group (made-up name media.TrackGroupEntry), wrapping the real one; group is its TrackGroup's type and formats.
package media;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;

public final class TrackGroupEntry {
    public final Tracks.Group r;
    public final Group group;

    public TrackGroupEntry(Tracks.Group r) { this.r = r; this.group = new Group(r.getMediaTrackGroup()); }

    public boolean isSelected() { return r.isSelected(); }

    public static final class Group {
        public final int type;
        public final Format[] formats;

        Group(TrackGroup g) {
            type = g.type;
            formats = new Format[g.length];
            for (int i = 0; i < g.length; i++) formats[i] = g.getFormat(i);
        }
    }
}
