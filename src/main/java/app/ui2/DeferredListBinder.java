/*
 * Runnable that detaches an AdapterDrawListener from a view's ViewTreeObserver and then passes the
 * stopwatch, recycler view, handler, tag and context to b9.b_2.v. Every mode runs the same two
 * steps, and removal always comes before the call.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DeferredListBinder implements Runnable {
    /**
     * Stored, but every value leads to the same steps in run.
     */
    public final int mode;
    public final View view;
    public final AdapterDrawListener listener;
    public final Stopwatch presenter;
    public final RecyclerView recyclerView;
    public final MainActivityHandler callback;
    public final String tag;
    public final Context context;

    public DeferredListBinder(View view, AdapterDrawListener adapterDrawListener, Stopwatch stopwatch, RecyclerView recyclerView, MainActivityHandler mainActivityHandler, String tag, Context context, int mode) {
        this.mode = mode;
        this.view = view;
        this.listener = adapterDrawListener;
        this.presenter = stopwatch;
        this.recyclerView = recyclerView;
        this.callback = mainActivityHandler;
        this.tag = tag;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // The observer is looked up when run executes. After removal the listener gets no
                // further draw callbacks from that observer.
                this.view.getViewTreeObserver().removeOnDrawListener(this.listener);
                b9.b_2.v(this.presenter, this.recyclerView, this.callback, this.tag, this.context);
                return;
            default:
                this.view.getViewTreeObserver().removeOnDrawListener(this.listener);
                b9.b_2.v(this.presenter, this.recyclerView, this.callback, this.tag, this.context);
                return;
        }
    }
}
