package app.ui2;

/** Built-in logo of a channel: a drawable id, or NONE. */
public final class LogoKind {
    public static final int NONE = 0;

    /** The sport or league icon a channel name points at ("F1 TV" gives the F1 icon), or NONE. */
    public static int forName(String name) {
        Integer icon = IconResolver.findIconResource(name, "");
        return icon != null ? icon : NONE;
    }
}
