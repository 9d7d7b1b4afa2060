package app.ui2;

import android.view.View;

import recycler.RecyclerHolder;

/**
 * Row holder with nothing added beyond RecyclerHolder.
 */
public final class SimpleViewHolder2 extends RecyclerHolder {
    public SimpleViewHolder2(View view) {
        super(view);
    }
}
