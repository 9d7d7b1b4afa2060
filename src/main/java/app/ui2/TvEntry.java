package app.ui2;

/** An entry of a TV row: an id, its title, and whether a click plays it at once (no detail page). */
public final class TvEntry {
    public final String id;
    public final String title;
    public final boolean playsDirectly;

    public TvEntry(String id, String title, boolean playsDirectly) {
        this.id = id;
        this.title = title;
        this.playsDirectly = playsDirectly;
    }
}
