package app.ui2;

/** Logo requests of the channel cells. */
public final class IconHelper {
    /**
     * A logo with a built-in icon behind it shows that icon when the download fails, and the icon
     * wants the wider icon padding, so such a request needs a listener.
     */
    public static boolean needsListener(int logoType) {
        return logoType != LogoKind.NONE;
    }
}
