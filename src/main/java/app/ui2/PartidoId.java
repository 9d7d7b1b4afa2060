/*
 * Value type wrapping a non-null id. Equality and the hash code depend only on id, and toString
 * prints "Partido(id=" followed by the id and ")".
 */
package app.ui2;

import app.player.ui.PlayerUiUtils;

public final class PartidoId extends PlayerUiUtils {
    public final String id;
    public PartidoId(String id) {
        super(0);
        // Rejects a null id with NullPointerException.
        id.getClass();
        this.id = id;
    }
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PartidoId)) return false;
        if (!u7.h.a(this.id, ((PartidoId) other).id)) return false;
        return true;
    }
    @Override
    public final int hashCode() {
        return this.id.hashCode();
    }
    @Override
    public final String toString() {
        return a1.b_2.i("Partido(id=", this.id, ")");
    }
}
