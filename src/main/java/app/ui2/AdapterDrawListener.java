/*
 * Measures when a list first becomes usable on screen. Each draw computes the uptime since the
 * stopwatch was created and records the first draw once. When the list is visible and has items,
 * it saves that time as the latest and posts a DeferredListBinder on the anchor view.
 */
package app.ui2;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import recycler.RecyclerAdapter;

import tracing.CharListUtils;

public final class AdapterDrawListener implements ViewTreeObserver.OnDrawListener {
    public final Stopwatch stopwatch;
    public final RecyclerView list;
    public final View anchor;
    public final MainActivityHandler callback;
    public final String tag;
    public final Context context;
    public AdapterDrawListener(Stopwatch stopwatch, RecyclerView recyclerView, View view, MainActivityHandler mainActivityHandler, String str, Context context) {
        this.stopwatch = stopwatch;
        this.list = recyclerView;
        this.anchor = view;
        this.callback = mainActivityHandler;
        this.tag = str;
        this.context = context;
    }
@Override
    public final void onDraw() {
        Stopwatch stopwatch = this.stopwatch;
        // Does nothing once the stopwatch is marked started or is no longer CharListUtils.current,
        // so draws left over from a replaced measurement are ignored.
        if (stopwatch.started || CharListUtils.current != stopwatch) {
            return;
        }
        long jUptimeMillis = SystemClock.uptimeMillis() - stopwatch.createdAt;
        if (stopwatch.firstMs < 0) {
            stopwatch.firstMs = jUptimeMillis;
        }
        RecyclerView recyclerView = this.list;
        // With a null list the visibility and item checks are skipped, and the binder is posted on
        // every draw.
        if (recyclerView != null) {
            if (recyclerView.getVisibility() != View.VISIBLE) {
                return;
            }
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if ((adapter != null ? adapter.getItemCount() : 0) <= 0) {
                return;
            }
        }
        stopwatch.lastMs = jUptimeMillis;
        this.anchor.post(new DeferredListBinder(this.anchor, this, stopwatch, this.list, this.callback, this.tag, this.context, 1));
    }
}
