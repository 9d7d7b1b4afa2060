package app.ui2;

import java.util.List;

/** One page of a channel's catalogue results (CineCatalog.fetchPage), cached in TvActivity.pageCache. */
public final class CatalogPage {
    public final String id;
    public final List<Title> items;

    public CatalogPage(String id, List<Title> items) {
        this.id = id;
        this.items = items;
    }
}
