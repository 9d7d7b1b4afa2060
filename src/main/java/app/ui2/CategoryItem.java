package app.ui2;

/**
 * A category chip (e.g. "peliculas", "series", "anime", "infantil"): id names the category in
 * the TV menus, key in the phone's Pelis tab (the same value), label is what the chip shows.
 */
public final class CategoryItem {
    public final String id, key;
    public final String label;

    public CategoryItem(String id, String label) {
        this.id = this.key = id == null ? "" : id;
        this.label = label == null ? "" : label;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CategoryItem && ((CategoryItem) o).id.equals(id) && ((CategoryItem) o).label.equals(label);
    }

    @Override
    public int hashCode() {
        return id.hashCode() * 31 + label.hashCode();
    }
}
