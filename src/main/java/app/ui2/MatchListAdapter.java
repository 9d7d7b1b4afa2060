package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of matches with crests and per-match sources: rows report failed crests to
 * {@link #onLogoFailed}, a source tapped while its check is still running goes to
 * {@link #openChooser}, and a settled one to {@link #onSelect} (match, link, label).
 */
public abstract class MatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final functions.Action3 onSelect;

    protected MatchListAdapter(functions.Action3 onSelect) {
        this.onSelect = onSelect;
    }

    /** A crest of the row failed for good: the row falls back (initials, league logo…). */
    public abstract void onLogoFailed(MatchViewHolder holder, MatchEntry entry, boolean home);

    /** Offers the match's sources while {@code stream} is still being checked. */
    public abstract void openChooser(MatchRowHolder holder, Match match, MatchStream stream);
}
