/*
 * Holds a URL path pattern and builds a "guia:"-prefixed key from a channel id.
 */
package app.ui2;

public abstract class PerelmanUrls {
    public static final c8.i_2 ipPattern = new c8.i_2("/perelman/ip\\d+(?:[/?#.]|$)");

    public static String guiaKey(Channel channel) {
        return "guia:".concat(channel.id);
    }
}
