package app.ui2;

/** One row of the source chooser: the text shown and the value it stands for. */
public final class SourceEntry {
    public final String label;
    public final String value;

    public SourceEntry(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
