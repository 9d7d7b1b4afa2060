/*
 * Ties RecyclerView scrolling to a FadeDrawable. On each b callback it finds the first attached
 * child whose view holder is a CarouselViewHolder. It then sets the drawable's scrollOffset to how
 * far that child has moved up from a recorded baseline top, and redraws only when the offset
 * changes.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ShadowScrollListener extends w3.u0_2 {
    public final FadeDrawable drawable;
    public int lastTop;

    public ShadowScrollListener(FadeDrawable drawable) {
        this.drawable = drawable;
        this.lastTop = Integer.MIN_VALUE;
    }

    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {
        int childCount = recyclerView.getChildCount();
        z7.a_2 range = v1.q_2.p(0, childCount);
        ArrayList children = new ArrayList(h7.k_2.e0(range, 10));
        z7.b_2 it = (z7.b_2) range.iterator();
        while (it.p) {
            int idx = it.nextInt();
            children.add(recyclerView.getChildAt(idx));
        }

        View carouselChild = null;
        int c = 0;
        int max = children.size();
        while (c < max) {
            Object item = children.get(c);
            c++;
            View child = (View)item;
            if (recyclerView.getChildViewHolder(child) instanceof CarouselViewHolder) {
                carouselChild = child;
                break;
            }
        }

        FadeDrawable drawable = this.drawable;
        if (carouselChild == null) {
            int h = drawable.viewHeight;
            // With no carousel child, the offset becomes viewHeight (or 0 if that is negative),
            // which makes FadeDrawable.draw skip the image band.
            int calculatedOffset = h >= 0 ? h : 0;
            if (drawable.scrollOffset != calculatedOffset) {
                drawable.scrollOffset = calculatedOffset;
                drawable.invalidateSelf();
            }
        } else {
            // The baseline is reset whenever the list cannot scroll further up or none has been
            // recorded yet, so offsets are measured from the list's top position.
            if (!recyclerView.canScrollVertically(-1) || lastTop == Integer.MIN_VALUE) {
                lastTop = carouselChild.getTop();
            }
            int delta = lastTop - carouselChild.getTop();
            // Example: with a baseline of 200 and a current top of -150, the offset of 350 shifts
            // the image up 350 px. A top below the baseline clamps the offset to 0.
            int offset = delta >= 0 ? delta : 0;
            if (drawable.scrollOffset != offset) {
                drawable.scrollOffset = offset;
                drawable.invalidateSelf();
            }
        }
    }
}
