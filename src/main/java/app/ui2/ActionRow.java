package app.ui2;

import java.util.Collections;
import java.util.List;

/**
 * A row of the TV settings/profile lists: kind ("invitar" rows invite, the others show one of
 * their links), title and subtitle text, the action it runs and its links (URLs).
 */
public final class ActionRow {
    public final String kind;
    public final String title, subtitle;
    public final String action;
    public final Object links;

    public ActionRow(String kind, String title, String subtitle, String action, List<String> links) {
        this.kind = kind == null ? "" : kind;
        this.title = title == null ? "" : title;
        this.subtitle = subtitle == null ? "" : subtitle;
        this.action = action == null ? "" : action;
        this.links = links == null ? Collections.<String>emptyList() : links;
    }
}
