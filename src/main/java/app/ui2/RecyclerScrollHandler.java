/*
 * b receives scroll deltas and a receives new scroll states, each casting target to the type its
 * kind expects and doing nothing for kinds without a case. On forward horizontal scrolls, kinds 1
 * and 3 ask their row adapter for more items once the last visible position is within ten of the
 * end. Kind 4 recomputes fields of w3.p_2 from the RecyclerView's scroll offsets and ranges. On
 * state changes, kind 0 hides the keyboard when a drag starts. Kind 2 pauses a carousel's
 * auto-scroll while dragging, then records the snapped page and reschedules the auto-scroll once
 * the list is idle.
 */
package app.ui2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.DelayedActionRunnable;
import app.ui.LoadMoreListener;

import com.dorvaro.mirror.CineActivity;

import java.util.List;
import androidx.recyclerview.widget.PagerSnapHelper;

public final class RecyclerScrollHandler extends w3.u0_2 {
    public final int kind;
    public final Object target;

    public RecyclerScrollHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void b(RecyclerView view, int dx, int dy) {
        switch (this.kind) {
            case 1: {
                boolean forward = dx > 0;
                CineRowAdapter adapter = (CineRowAdapter) this.target;
                if (forward) {
                    LinearLayoutManager linearLayoutManager = adapter.rowLayout;
                    // A missing layout manager gives -1, which meets the threshold only when the
                    // list holds 9 items or fewer.
                    int lastVisible = linearLayoutManager != null ? linearLayoutManager.findLastVisibleItemPosition() : -1;
                    // Loads more near the end: with 50 items, position 40 or later triggers
                    // parser, and every further forward scroll step triggers it again until the
                    // list grows.
                    if (lastVisible >= adapter.items.size() - 10) {
                        adapter.parser.invoke(adapter);
                        return;
                    }
                    return;
                }
                return;
            }
            case 3: {
                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                // Unlike case 1 there is no null check, so this kind needs a LinearLayoutManager
                // attached.
                int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                ChannelRowAdapter teleListAdapter = (ChannelRowAdapter) this.target;
                if (dx > 0 && lastVisible >= ((List) teleListAdapter.items).size() - 10) {
                    ((LoadMoreListener) teleListAdapter.baseUrl).onLoadMore();
                    return;
                }
                return;
            }
            case 4: {
                w3.p_2 fastScroller = (w3.p_2) this.target;
                int horizontalOffset = view.computeHorizontalScrollOffset();
                int verticalOffset = view.computeVerticalScrollOffset();
                int minimumRange = fastScroller.a;
                int verticalRange = fastScroller.s.computeVerticalScrollRange();
                int verticalTrack = fastScroller.r;
                // t becomes true only when the vertical range exceeds r and r is at least a; u
                // follows the same rule on the horizontal axis with q.
                fastScroller.t = verticalRange - verticalTrack > 0 && verticalTrack >= minimumRange;
                int horizontalRange = fastScroller.s.computeHorizontalScrollRange();
                int horizontalTrack = fastScroller.q;
                fastScroller.u = horizontalRange - horizontalTrack > 0 && horizontalTrack >= minimumRange;
                boolean verticalShown = fastScroller.t;
                boolean hidden = false;
                if (!verticalShown && !fastScroller.u) {
                    hidden = true;
                }
                if (hidden) {
                    // With both flags off, i(0) is called only when v isn't already 0.
                    if (fastScroller.v != 0) {
                        fastScroller.i(0);
                        return;
                    }
                    return;
                }
                if (verticalShown) {
                    float track = verticalTrack;
                    // With r 1000, offset 2000 and range 5000, l = (500 + 2000) * 1000 / 5000 =
                    // 500.
                    fastScroller.l = (int) ((track / 2.0f + verticalOffset) * track / verticalRange);
                    // This uses int arithmetic: with the same numbers, 1000 * 1000 / 5000 = 200,
                    // which is below 1000, so k is 200.
                    fastScroller.k = Math.min(verticalTrack, verticalTrack * verticalTrack / verticalRange);
                }
                if (fastScroller.u) {
                    float track = horizontalTrack;
                    // The same two formulas on the horizontal axis, with q, the horizontal offset
                    // and range, fill o and n.
                    fastScroller.o = (int) ((track / 2.0f + horizontalOffset) * track / horizontalRange);
                    fastScroller.n = Math.min(horizontalTrack, horizontalTrack * horizontalTrack / horizontalRange);
                }
                int state = fastScroller.v;
                // i(1) is called only when v is 0 or 1; other values of v are left alone.
                if (state == 0 || state == 1) {
                    fastScroller.i(1);
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void a(RecyclerView recyclerView, int newState) {
        switch (this.kind) {
            case 0:
                // State 1 is SCROLL_STATE_DRAGGING, so the keyboard is hidden as soon as the user
                // starts dragging the list.
                if (newState == 1) {
                    CineActivity cineActivity = (CineActivity) this.target;
                    InputMethodManager inputMethodManager = cineActivity.getSystemService(InputMethodManager.class);
                    if (inputMethodManager != null) {
                        // texto supplies the window token; if getSystemService returns null,
                        // nothing happens.
                        View searchInput = cineActivity.texto;
                        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                        return;
                    }
                    return;
                }
                return;
            case 2: {
                CarouselViewHolder carouselViewHolder = (CarouselViewHolder) this.target;
                DelayedActionRunnable delayedActionRunnable = carouselViewHolder.autoScroll;
                View view = carouselViewHolder.pager;
                if (newState == 1) {
                    // Dragging cancels the pending auto-scroll, so the page can't advance while
                    // the user is moving it.
                    view.removeCallbacks(delayedActionRunnable);
                }
                // On idle (0), the snapped child's adapter position becomes the current page; a
                // null snap view leaves the page unchanged.
                if (newState == 0) {
                    PagerSnapHelper snapHelper = carouselViewHolder.snapHelper;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    View snapView = snapHelper.findSnapView(layoutManager);
                    if (snapView != null) {
                        carouselViewHolder.setCurrentPage(recyclerView.getChildAdapterPosition(snapView));
                    }
                    // Removing the callback before posting again keeps at most one auto-scroll
                    // pending; it is posted again, 15 s later, only when animationsEnabled is set.
                    view.removeCallbacks(delayedActionRunnable);
                    if (carouselViewHolder.animationsEnabled) {
                        view.postDelayed(delayedActionRunnable, 15000L);
                        return;
                    }
                    return;
                }
                return;
            }
            default:
                return;
        }
    }
}
