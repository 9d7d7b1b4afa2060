package app.ui2;

/** An entry shown by its label (ViewMapper kind 8 joins a list of them by label). */
public final class DisplayItem {
    public final String label;

    public DisplayItem(String label) {
        this.label = label;
    }
}
