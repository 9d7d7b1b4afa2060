/*
 * Handles scroll callbacks for TvActivity's lists, chosen by kind. Kind 0 reacts to scroll-state
 * changes: once scrolling settles, it nudges the channel list so that a focused row cut off at the
 * top becomes fully visible. Kinds 1 to 3 react to scroll events by forwarding to activity
 * methods. Every other combination of kind and callback does nothing.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.TvActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TvScrollListener extends w3.u0_2 {
    public final int kind;
    public final TvActivity activity;

    public TvScrollListener(TvActivity tvActivity, int kind) {
        this.kind = kind;
        this.activity = tvActivity;
    }

    @Override
    public void a(RecyclerView recyclerView, int state) {
        switch (kind) {
            case 0:
                // State 0 is RecyclerView's idle state.
                if (state == 0) {
                    TvActivity tvActivity = activity;
                    ViewGroup canales = tvActivity.canales;
                    // canales is a late-initialized property. Reading it before it is set throws
                    // instead of returning null, and each later read repeats that check.
                    if (canales == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("canales");
                        throw null;
                    }
                    View focusedChild = canales.getFocusedChild();
                    if (focusedChild != null) {
                        View canales1 = tvActivity.canales;
                        if (canales1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("canales");
                            throw null;
                        }
                        // offset is how far the focused child's top lies above the list's top
                        // padding. With padding 24 and a top of -40, the offset is 64, and
                        // smoothScrollBy(0, -64) moves the child down to the padding line. A child
                        // at or below the padding gives a non-positive offset and no scroll.
                        int offset = canales1.getPaddingTop() - focusedChild.getTop();
                        if (offset > 0) {
                            RecyclerView canales2 = tvActivity.canales;
                            if (canales2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("canales");
                                throw null;
                            }
                            // The scroll is issued only while canales itself is idle, so it is not
                            // added on top of a scroll already running in that list.
                            if (canales2.getScrollState() == 0) {
                                RecyclerView canales3 = tvActivity.canales;
                                if (canales3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("canales");
                                    throw null;
                                }
                                canales3.smoothScrollBy(0, -offset);
                            }
                        }
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        int k = kind;
        TvActivity tvActivity = activity;
        switch (k) {
            // Kind 0 has no work on scroll events.
            case 1:
                tvActivity.onChannelsScrolled();
                return;
            case 2:
                tvActivity.updateVisibleRows();
                return;
            // Kind 3 stops the auto-scroll before it updates the hints.
            case 3:
                tvActivity.stopAutoScroll();
                tvActivity.updateScrollHints();
                return;
            default:
                return;
        }
    }
}
