package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The TV "Seguir viendo" poster card of ChannelRowAdapter (built in code): a column holding the
 * focusable card (poster over a fallback title, with a progress track and fill) and the name and
 * time lines under it. title is the fallback title, progress the progress track.
 */
public final class CardViewHolder extends w3.g1_2 {
    public final LinearLayout column;
    public final View card;
    public final ImageView poster;
    public final TextView fallbackTitle, title;
    public final View progressFill;
    public final View progressTrack, progress;
    public final TextView name;
    public final TextView time;

    public CardViewHolder(LinearLayout column, View card, ImageView poster, TextView fallbackTitle, View progressFill, View progressTrack,
                          TextView name, TextView time) {
        super(column);
        this.column = column;
        this.card = card;
        this.poster = poster;
        this.fallbackTitle = this.title = fallbackTitle;
        this.progressFill = progressFill;
        this.progressTrack = this.progress = progressTrack;
        this.name = name;
        this.time = time;
    }
}
