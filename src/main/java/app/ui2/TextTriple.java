/*
 * Immutable trio of strings. With mode 1 the constructor requires all three to be non-null and
 * throws NullPointerException otherwise. Any other mode stores the values as given, nulls
 * included. The mode is the second argument, between first and second.
 */
package app.ui2;

public final class TextTriple {
    public final String first;
    public final String second;
    public final String third;

    public TextTriple(String first, int mode, String second, String third) {
        switch (mode) {
            case 1:
                first.getClass();
                second.getClass();
                third.getClass();
                this.first = first;
                this.second = second;
                this.third = third;
                return;
            default:
                this.first = first;
                this.second = second;
                this.third = third;
                return;
        }
    }
}
