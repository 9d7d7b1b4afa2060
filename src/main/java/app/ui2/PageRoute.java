/*
 * Wraps one address string as a value object whose equality and hash code depend only on that
 * address, so routes with equal addresses match in sets and map keys.
 */
package app.ui2;

import app.player.ui.PlayerUiUtils;

public final class PageRoute extends PlayerUiUtils {

    public final String address;

    public PageRoute(String str) {
        super(0);
        this.address = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any other type, including subclasses of the parent type, is never equal; the address
        // must be non-null here, or this call throws.
        return (obj instanceof PageRoute) && this.address.equals(((PageRoute) obj).address);
    }

    @Override
    public final int hashCode() {
        return this.address.hashCode();
    }

    @Override
    public final String toString() {
        return ("Pagina(direccion=" + this.address + ")");
    }
}
