package app.ui2;

import app.player.ui.PlayerUiUtils;

public final class Channel extends PlayerUiUtils {
    public final String id;

    public Channel(String str) {
        super(0);
        this.id = str;
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof Channel) && this.id.equals(((Channel) obj).id));
    }

    public final int hashCode() {
        return this.id.hashCode();
    }

    public final String toString() {
        return ("Canal(id=" + this.id + ")");
    }
}
