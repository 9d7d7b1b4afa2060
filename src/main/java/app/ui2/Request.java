package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A match row of {@link FilterAdapter}: its view and the match it shows. Crest loads are started
 * for {@code match}; {@code currentMatch} is what the row shows now, so results that arrive after
 * the row was recycled for another match are dropped (compared by identity).
 */
public class Request extends RecyclerView.ViewHolder {
    public final View view;
    public Match match;
    public Match currentMatch;

    public Request(View view) {
        super(view);
        this.view = view;
    }
}
