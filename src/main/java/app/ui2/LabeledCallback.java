/*
 * Pairs a text label with a callback; both are fixed at construction.
 */
package app.ui2;

public final class LabeledCallback {
    public final String label;
    public final t7.a_2 callback;

    public LabeledCallback(String label, t7.a_2 callback) {
        this.label = label;
        this.callback = callback;
    }
}
