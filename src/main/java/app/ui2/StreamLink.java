package app.ui2;

/**
 * A link of a match's link group, as the TV click code names it; {@link MatchStream} is its
 * concrete form.
 */
public abstract class StreamLink {
    public final String label;
    public final String link;

    protected StreamLink(String label, String link) {
        this.label = label == null ? "" : label;
        this.link = link == null ? "" : link;
    }
}
