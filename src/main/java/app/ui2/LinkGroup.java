package app.ui2;

import java.util.List;

/** A named group of links of a match (menu "grupos": {"nombre", "enlaces"}). */
public final class LinkGroup {
    public final String name;
    public final List<MatchStream> links;

    public LinkGroup(String name, List<MatchStream> links) {
        this.name = name == null ? "" : name;
        this.links = Match.list(links);
    }
}
