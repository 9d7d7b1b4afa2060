/*
 * Wraps exactly one StarItem, and the constructor's getClass call rejects null with a
 * NullPointerException.
 */
package app.ui2;

public final class WrapperHolder extends StarBaseItem {
    public final StarItem item;

    public WrapperHolder(StarItem starItem) {
        super();
        starItem.getClass();
        this.item = starItem;
    }
}
