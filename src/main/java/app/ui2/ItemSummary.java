/*
 * Holds an item's id, title, section and series flag as a value with field-wise equality and a
 * matching hash.
 */
package app.ui2;

/** Elemento con id, título, sección y si es una serie. */
public final class ItemSummary {
    public final long id;
    public final String title;
    public final String section;

    public final boolean series;

    public ItemSummary(long id, String title, String section, boolean series) {
        this.id = id;
        this.title = title;
        this.section = section;
        this.series = series;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ItemSummary) {
                ItemSummary other = (ItemSummary) o;
                // Equality needs all four fields to match. title and section are compared with
                // equals, so this object's title and section must be non-null.
                if (id == other.id && title.equals(other.title) && section.equals(other.section)
                        && series == other.series) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = Long.hashCode(id) * 31;
        hash = a1.b_2.e(title, hash, 31);
        hash = a1.b_2.e(section, hash, 31);
        return Boolean.hashCode(series) + hash;
    }

    @Override
    public final String toString() {
        // The text form begins with "Cuatro(" and uses Spanish labels rather than the class and
        // field names.
        return "Cuatro(id=" + id + ", titulo=" + title + ", seccion=" + section + ", serie=" + series + ")";
    }
}
