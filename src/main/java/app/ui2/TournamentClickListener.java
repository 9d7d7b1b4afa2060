package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvaro.mirror.tele.R;

import java.util.HashSet;
import java.util.List;

/** A league row of the filter panel: toggles the league, its checkbox and the summary. */
public final class TournamentClickListener implements View.OnClickListener {
    public final HashSet<String> tournaments;
    public final ChannelKeyB league;
    public final ImageView checkbox;
    public final List matches;
    public final HashSet<String> sports;
    public final TextView chooseButton;
    public final TextView count;
    public final HashSet<String> countries;

    public TournamentClickListener(HashSet<String> tournaments, ChannelKeyB league, ImageView checkbox, List matches,
            HashSet<String> sports, TextView chooseButton, TextView count, HashSet<String> countries) {
        this.tournaments = tournaments;
        this.league = league;
        this.checkbox = checkbox;
        this.matches = matches;
        this.sports = sports;
        this.chooseButton = chooseButton;
        this.count = count;
        this.countries = countries;
    }

    @Override
    public final void onClick(View view) {
        // remove() is false when the league wasn't selected; then it is added.
        boolean selected = !tournaments.remove(league.id);
        if (selected) tournaments.add(league.id);
        checkbox.setImageResource(selected ? R.drawable.ic_casilla_marcada : R.drawable.ic_casilla);
        ChannelSorter.updateSummary(sports, tournaments, chooseButton, count, countries, matches);
    }
}
