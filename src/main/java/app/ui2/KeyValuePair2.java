/*
 * Immutable pair of a key string and a value string.
 */
package app.ui2;

public final class KeyValuePair2 {
    public final String key;
    public final String value;

    public KeyValuePair2(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
