/*
 * An immutable pair of name and value Strings; the constructor doesn't check either one, so both
 * may be null.
 */
package app.ui2;

public final class NamedValue {
    public final String name;
    public final String value;

    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
