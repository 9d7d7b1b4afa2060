package app.options;

/** The rows of an OptionDialog: their values and the index of the one currently chosen. */
public final class OptionHolder {
    public final OptionDialog owner;
    public final int selectedIndex;
    public final Object[] values;

    public OptionHolder(OptionDialog owner, int selectedIndex, Object[] values) {
        this.owner = owner;
        this.selectedIndex = selectedIndex;
        this.values = values;
    }
}
