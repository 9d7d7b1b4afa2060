package app.ui2;

/** One link of a match: the label shown to the user and the link to open. */
public final class MatchStream extends StreamLink {
    public MatchStream(String label, String link) {
        super(label, link);
    }
}
