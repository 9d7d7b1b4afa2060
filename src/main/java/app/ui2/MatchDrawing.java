package app.ui2;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A drawing of a match or recording (menu "dibujos"): a type ("bandera" = flag of the group,
 * "escudos" = crests) with an image URL, home and away crests, and a category (country).
 * Also stands for the recording metadata (home, away, category, image).
 */
public final class MatchDrawing {
    /** Drawing types whose category names a country or region. */
    public static final Set<String> categoryKeywords =
            Collections.unmodifiableSet(new LinkedHashSet<>(java.util.Arrays.asList("bandera", "pais", "region")));

    public final String type;
    public final String url;
    public final String home;
    public final String away;
    public final String category;
    public final String image;

    public MatchDrawing(String type, String url, String home, String away, String category, String image) {
        this.type = type == null ? "" : type;
        this.url = url == null ? "" : url;
        this.home = home == null ? "" : home;
        this.away = away == null ? "" : away;
        this.category = category == null ? "" : category;
        this.image = image;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MatchDrawing)) return false;
        MatchDrawing d = (MatchDrawing) o;
        return type.equals(d.type) && url.equals(d.url) && home.equals(d.home) && away.equals(d.away)
                && category.equals(d.category) && java.util.Objects.equals(image, d.image);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(type, url, home, away, category, image);
    }
}
