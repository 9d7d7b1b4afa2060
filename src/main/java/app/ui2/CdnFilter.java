package app.ui2;

/** The developer channel filter (mode "marca"/"estado"/"cdn" and its key) to put back after a reload. */
public final class CdnFilter {
    public final String mode;
    public final String key;

    public CdnFilter(String mode, String key) {
        this.mode = mode;
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CdnFilter && mode.equals(((CdnFilter) o).mode) && key.equals(((CdnFilter) o).key);
    }

    @Override
    public int hashCode() {
        return mode.hashCode() * 31 + key.hashCode();
    }
}
