package app.ui2;

import java.util.List;

/**
 * One ad of the campaign ("anuncios" in anuncios.json) before it is placed: its key, the link it
 * opens (title), its route (type: "" or a deep-link route such as "juegos"), impression pixels
 * (items), click pixels (extras), accent colour (sortOrder), the image for strips (primaryLabel) and
 * for cards (secondaryLabel), and the window and cap that decide whether it is available.
 */
public final class RawSlide {
    public final String key;
    public final String title;
    public final String type;
    public final List items;
    public final List extras;
    public final int sortOrder;
    public final String primaryLabel;
    public final String secondaryLabel;
    public final long startsAt;
    public final long endsAt;
    public final int maxImpressions;

    public RawSlide(String key, String title, String type, List items, List extras, int sortOrder, String primaryLabel, String secondaryLabel, long startsAt, long endsAt, int maxImpressions) {
        this.key = key;
        this.title = title;
        this.type = type;
        this.items = items;
        this.extras = extras;
        this.sortOrder = sortOrder;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.startsAt = startsAt;
        this.endsAt = endsAt;
        this.maxImpressions = maxImpressions;
    }
}
