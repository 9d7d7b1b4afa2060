/*
 * Immutable pair of a position index and its display label.
 */
package app.ui2;

public final class Choice {
    public final int index;
    public final String label;

    public Choice(int i, String str) {
        this.index = i;
        this.label = str;
    }
}
