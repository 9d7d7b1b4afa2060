package app.ui2;

import app.player.ui.PlayerUiUtils;

public final class PageRoute extends PlayerUiUtils {

    /**
     * Page address, and the only field used by equals, hashCode and toString.
     */
    public final String direccion;

    public PageRoute(String str) {
        super(0);
        this.direccion = str;
    }

    /**
     * Two routes are equal when their addresses are equal. A null address throws here.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof PageRoute) && this.direccion.equals(((PageRoute) obj).direccion);
    }

    @Override
    public final int hashCode() {
        return this.direccion.hashCode();
    }

    @Override
    public final String toString() {
        return ("Pagina(direccion=" + this.direccion + ")");
    }
}
