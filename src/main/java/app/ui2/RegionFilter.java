package app.ui2;

/** A country or region chip of the filter panel: its name and flag code (may be blank). */
public final class RegionFilter {
    public final String name;
    public final String flag;

    public RegionFilter(String name, String flag) {
        this.name = name == null ? "" : name;
        this.flag = flag == null ? "" : flag;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RegionFilter && name.equals(((RegionFilter) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
