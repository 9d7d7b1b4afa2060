package app.ui2;

/** An option row of a TV list; only its label is shown. A LinkedDevice is one, labelled by its name. */
public class TvOption {
    public final String key;
    public final String label;

    public TvOption(String key, String label) {
        this.key = key;
        this.label = label;
    }
}
