package app.ui2;

/**
 * A match in a list of text rows (search and TV lists): the match, the name shown (may hold the
 * matched words), a detail line, and whether the row shows the home side's crest.
 */
public final class MatchRow {
    public final Match match;
    public final String name;
    public final String detail;
    public final boolean highlighted;

    public MatchRow(Match match, String name, String detail, boolean highlighted) {
        this.match = match;
        this.name = name == null ? "" : name;
        this.detail = detail == null ? "" : detail;
        this.highlighted = highlighted;
    }
}
