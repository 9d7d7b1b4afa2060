package app.ui2;

import app.player.ui.PlayerUiUtils;

public final class Channel extends PlayerUiUtils {
    public final String id;
    /** Name shown in the source pickers; "" when the menu gives none. */
    public final String name;
    /** Stream or page address of the channel. */
    public final String url;
    /** Player label and detail (subtitle) of the option built from it. */
    public final String label;
    public final String detail;
    /** Logo of the channel in a match's channel groups; null when it has none. */
    public final String logo;
    /** With a logo: whether the signal is the service's own ("señal propia"). */
    public final boolean ownSignal;

    public Channel(String str) {
        this(str, "", "", "", "", null, false);
    }

    public Channel(String id, String name, String url, String label, String detail, String logo, boolean ownSignal) {
        super(0);
        this.id = id;
        this.name = name == null ? "" : name;
        this.url = url == null ? "" : url;
        this.label = label == null ? "" : label;
        this.detail = detail == null ? "" : detail;
        this.logo = logo;
        this.ownSignal = ownSignal;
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
