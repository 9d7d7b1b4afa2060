package app.ui2;

import android.view.View;

import recycler.ItemHolder;

/**
 * Row holder with nothing added beyond ItemHolder.
 */
public final class SimpleViewHolder2 extends ItemHolder {
    public SimpleViewHolder2(View view) {
        super(view);
    }
}
