package app.ui2;

import java.util.List;

/** A row of the TV home as the catalogue sends it: id, title and its titles. */
public final class HomeRow {
    public final String id;
    public final String title;
    public final List<Title> items;

    public HomeRow(String id, String title, List<Title> items) {
        this.id = id;
        this.title = title;
        this.items = items;
    }
}
