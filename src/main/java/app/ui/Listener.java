package app.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Posted after a layout change. Kind 10: the carousel's bounds changed, so its layout manager lays
 * the items out again for the new size (keylines depend on the width).
 */
public final class Listener implements Runnable {
    public final int kind;
    public final RecyclerView.LayoutManager layoutManager;

    public Listener(int kind, RecyclerView.LayoutManager layoutManager) {
        this.kind = kind;
        this.layoutManager = layoutManager;
    }

    @Override
    public void run() {
        layoutManager.requestLayout();
    }
}
