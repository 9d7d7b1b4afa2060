package app.ui2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row of SectionAdapter: its title over its own horizontal list. */
public final class RowHolder extends w3.g1_2 {

    public final TextView title;
    public final RecyclerView row;
    /** What TV focus goes to when the row is brought back into view: the row's list. */
    public final View focusView;

    public long boundId;

    public RowHolder(LinearLayout rowView, TextView title, RecyclerView row) {
        super(rowView);

        this.title = title;
        this.row = row;
        this.focusView = row;
        // Starts at -1 before any id is assigned.
        this.boundId = -1L;
    }
}
