/*
 * Holds one URL string as a value: two instances are equal exactly when their url strings are
 * equal, and hashCode follows the string's hash.
 */
package app.ui2;

import app.player.ui.PlayerUiUtils;

public final class LinkUrl extends PlayerUiUtils {
    public final String url;

    public LinkUrl(String str) {
        super(0);
        // url must be non-null, or equals and hashCode throw NullPointerException.
        this.url = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof LinkUrl)) {
                return false;
            }
            if (!this.url.equals(((LinkUrl) obj).url)) return false;
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return ("Enlace(url=" + this.url + ")");
    }
}
