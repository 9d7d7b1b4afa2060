package app.ui2;

import java.util.Collections;
import java.util.List;

/**
 * A row of films or series on the TV home (SectionAdapter, shown by PosterAdapter): its titles
 * ({@code entries}, Title). A featured row gets the big header with the streaming service it is
 * "en" ({@code origin}, may be empty) and the numbered top cards.
 */
public final class CardItem extends TimedItem {
    public final List entries;
    public final boolean featured;
    public final String origin;

    public CardItem(long timestamp, String name, List<Title> entries, boolean featured, String origin) {
        super(timestamp, name, null);
        this.entries = entries == null ? Collections.emptyList() : entries;
        this.featured = featured;
        this.origin = origin == null ? "" : origin;
    }
}
