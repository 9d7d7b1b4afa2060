/*
 * Value holder for a single string id; equality, hash and text form depend only on id.
 */
package app.ui2;

import app.player.ui.PlayerUiUtils;

public final class Compartir extends PlayerUiUtils {

    public final String id;

    public Compartir(String id) {
        super(0);
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof Compartir) && id.equals(((Compartir) obj).id);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equal ids give equal hashes, consistent with equals.
        return id.hashCode();
    }

    @Override
    public final String toString() {
        return a1.b_2.i("Compartir(id=", id, ")");
    }
}
