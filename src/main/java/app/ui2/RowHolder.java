package app.ui2;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RowHolder extends w3.g1_2 {

    public final TextView titleView;
    public final RecyclerView list;

    public long selectedId;

    public RowHolder(LinearLayout rowView, TextView titleView, RecyclerView list) {
        super(rowView);

        this.titleView = titleView;
        this.list = list;
        // Starts at -1 before any id is assigned.
        this.selectedId = -1L;
    }
}
