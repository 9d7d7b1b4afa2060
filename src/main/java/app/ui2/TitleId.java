/*
 * Wraps a title id string as a value: two instances are equal when their ids are equal, and the
 * hash comes from the id alone so it stays consistent with equals. toString builds its text
 * through a1.b_2.i with the prefix "Titulo(id=" and the suffix ")".
 */
package app.ui2;

import app.player.ui.PlayerUiUtils;

public final class TitleId extends PlayerUiUtils {
    public final String titleId;

    public TitleId(String titleId) {
        super(0);
        this.titleId = titleId;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // titleId must not be null, since equals and hashCode both call methods on it.
        if (!(other instanceof TitleId) || !this.titleId.equals(((TitleId) other).titleId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.titleId.hashCode();
    }

    public final String toString() {
        return a1.b_2.i("Titulo(id=", this.titleId, ")");
    }
}
