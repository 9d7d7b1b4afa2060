package app.ui2;

/** Keys of the TV channel list. */
public final class Globals {
    /** Tag of a channel's row: the key the guide finds the row by (as PerelmanUrls.guiaKey), "guia:7". */
    public static String seekBar(Channel2 channel) {
        return "guia:".concat(channel.id);
    }
}
