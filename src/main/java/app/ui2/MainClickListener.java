package app.ui2;

import android.view.View;

import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.tele.R;

/**
 * Clicks of the main screen, one kind per view: 0 clears the search box, 4 the country chip of
 * the channel shelves, 5 the favourites chip, 6 the "all" chip, 10 the live filter button.
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public MainClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MainActivity a = this.activity;
        switch (kind) {
            case 0:
                // Clearing the text fires the watcher, which redraws the empty search.
                a.searchInput.setText("");
                a.searchQuery = "";
                a.searchInput.requestFocus();
                return;
            case 4:
                a.showCountryPicker();
                return;
            case 5:
                selectChip(a, R.id.chipFavoritos, "favoritos");
                return;
            case 6:
                selectChip(a, R.id.chipTodos, "");
                return;
            case 10:
                a.showFilterSheet();
                return;
            default:
                return;
        }
    }

    /** The channel grid shows one shelf ("favoritos") or everything (""), and the chip is marked. */
    static void selectChip(MainActivity a, int chipId, String query) {
        for (int id : new int[]{R.id.chipPais, R.id.chipFavoritos, R.id.chipTodos}) {
            View chip = a.findViewById(id);
            if (chip != null) chip.setSelected(id == chipId);
        }
        a.currentQuery = query;
        a.updateChannelList();
        a.recycler.scrollToPosition(0);
    }
}
