package app.ui2;

import java.util.Collections;
import java.util.List;

/**
 * A row of the films and series catalogue: a titled list of titles (or, for the "Seguir viendo"
 * row, of HistoryEntry). key identifies the row (e.g. for CineCatalog.setSource); platform is the
 * streaming service a featured row is "en"; featured rows get the big header and posters.
 * title = name and titles = entries = items.
 */
public final class CatalogSection {
    public final String key;
    public final String name, title;
    public final String platform;
    public final List items, titles, entries;
    public final boolean featured;

    public CatalogSection(String name, String platform, List items) {
        this(name, name, platform, items, false);
    }

    public CatalogSection(String key, String name, String platform, List items, boolean featured) {
        this.name = this.title = name == null ? "" : name;
        this.key = key == null ? this.name : key;
        this.platform = platform == null ? "" : platform;
        this.items = this.titles = this.entries = items == null ? Collections.emptyList() : items;
        this.featured = featured;
    }

    @Override
    public String toString() {
        return "CatalogSection(" + key + ", " + name + ", " + items.size() + " items)";
    }
}
