package app.ui2;

/**
 * What the ficha's buttons and season pickers read of the detail shown: its id (the film or
 * season id), key (the same id, matched against season refs) and title. SeriesDetail is one.
 */
public class RowData {
    public final String id, key, title;

    public RowData(String id, String title) {
        this.id = id == null ? "" : id;
        this.key = this.id;
        this.title = title == null ? "" : title;
    }
}
