package app.ui2;

/**
 * Something listed in a sorted list with a stable key and a score (higher first). Recorded matches
 * (KeyValuePair) are sorted by date as score, ties broken by key (MatchUtils.groupMatches), and the
 * part chips of GrabadoActivity hand the match on as one of these (ItemClickListener).
 */
public abstract class SortableItem {
    public final String key;
    public final Comparable score;

    protected SortableItem(String key, Comparable score) {
        this.key = key;
        this.score = score;
    }
}
