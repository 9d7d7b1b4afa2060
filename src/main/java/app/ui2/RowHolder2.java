/*
 * Holds the views of one list row: a title and a nested RecyclerView, with the given LinearLayout
 * as the row's item view.
 */
package app.ui2;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import recycler.RecyclerHolder;

public final class RowHolder2 extends RecyclerHolder {
    public final TextView titleView;
    public final RecyclerView listView;

    public RowHolder2(LinearLayout view, TextView titleView, RecyclerView listView) {
        super(view);
        this.titleView = titleView;
        this.listView = listView;
    }
}
