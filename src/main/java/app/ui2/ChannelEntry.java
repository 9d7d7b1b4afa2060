package app.ui2;

import java.util.Objects;

/**
 * An episode (capítulo) of a season (the name is the callers'). title (= url) is the episode's
 * VOD id, the key of its saved position; position is the episode number; rank is its length in
 * minutes (0 when unknown); logoUrl is the episode's own title text (may be blank).
 */
public final class ChannelEntry extends Chapter {
    public final int position;
    public final int rank;
    public final String logoUrl;

    public ChannelEntry(String id, int position, String name, int minutes) {
        super(id);
        this.position = position;
        this.logoUrl = name == null ? "" : name;
        this.rank = minutes;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChannelEntry)) return false;
        ChannelEntry c = (ChannelEntry) o;
        return position == c.position && rank == c.rank && title.equals(c.title) && logoUrl.equals(c.logoUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, position, rank, logoUrl);
    }

    @Override
    public String toString() {
        return "ChannelEntry(id=" + title + ", n=" + position + ", name=" + logoUrl + ")";
    }
}
