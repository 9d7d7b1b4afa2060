// Stand-in for androidx.recyclerview.widget.FastScroller (R8 name w3.p_2; package-private in the library). Only the
// merged library branch RecyclerScrollHandler kind 4 (its scroll listener; no app code creates one) reaches it.
package w3;

import androidx.recyclerview.widget.RecyclerView;

public final class p_2 {
    /** mScrollbarMinimumRange */
    public int a;
    /** mRecyclerView, mRecyclerViewHeight, mRecyclerViewWidth */
    public RecyclerView s;
    public int r;
    public int q;
    /** mNeedVerticalScrollbar, mNeedHorizontalScrollbar, mState */
    public boolean t;
    public boolean u;
    public int v;
    /** mVerticalThumbHeight, mVerticalThumbCenterY, mHorizontalThumbWidth, mHorizontalThumbCenterX */
    public int k;
    public int l;
    public int n;
    public int o;

    /** setState: records the state and redraws the list. */
    public final void i(int state) {
        this.v = state;
        if (s != null) s.invalidate();
    }
}
