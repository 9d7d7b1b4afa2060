package app.ui2;

import android.view.View;

/** Kind 0: sets the view's bottom padding to height (posted from a layout pass). */
public final class ViewTask implements Runnable {
    public final View view;
    public final int height;
    public final int kind;

    public ViewTask(View view, int height, int kind) {
        this.view = view;
        this.height = height;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View v = this.view;
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), this.height);
    }
}
