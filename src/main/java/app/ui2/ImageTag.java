package app.ui2;

import java.util.List;

/**
 * An image tag of a match (menu "etiquetas"): key "liga" (league logo), "escudos" (crest options
 * for home and away) or "logo_grande" (one big logo instead of crests).
 */
public final class ImageTag {
    public final String key;
    public final String url;
    public final List<Option> homeShields;
    public final List<Option> awayShields;
    /** The logo is drawn on a white background (dark logos on the dark theme). */
    public final boolean needsBackground;

    public ImageTag(String key, String url, List<Option> homeShields, List<Option> awayShields, boolean needsBackground) {
        this.key = key == null ? "" : key;
        this.url = url == null ? "" : url;
        this.homeShields = Match.list(homeShields);
        this.awayShields = Match.list(awayShields);
        this.needsBackground = needsBackground;
    }
}
