// Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter (R8 name w3.h0_2).
package w3;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class h0_2 extends RecyclerView.Adapter<g1_2> {
    /** The adapter's mObservable. */
    public final i0 a = new i0(this);

    public abstract int c();

    public long d(int position) { return super.getItemId(position); }

    public int e(int position) { return super.getItemViewType(position); }

    public final void f() { notifyDataSetChanged(); }

    public void k(RecyclerView recyclerView) { super.onAttachedToRecyclerView(recyclerView); }

    public abstract void l(g1_2 holder, int position);

    public abstract g1_2 m(ViewGroup parent, int viewType);

    public void n(RecyclerView recyclerView) { super.onDetachedFromRecyclerView(recyclerView); }

    public void p(g1_2 holder) { super.onViewAttachedToWindow(holder); }

    public void r(g1_2 holder) { super.onViewRecycled(holder); }

    public final void s(boolean hasStableIds) { setHasStableIds(hasStableIds); }

    @Override public final int getItemCount() { return c(); }
    @Override public final long getItemId(int position) { return d(position); }
    @Override public final int getItemViewType(int position) { return e(position); }
    @Override public final void onAttachedToRecyclerView(RecyclerView recyclerView) { k(recyclerView); }
    @Override public final void onBindViewHolder(g1_2 holder, int position) { l(holder, position); }
    @Override public final g1_2 onCreateViewHolder(ViewGroup parent, int viewType) { return m(parent, viewType); }
    @Override public final void onDetachedFromRecyclerView(RecyclerView recyclerView) { n(recyclerView); }
    @Override public final void onViewAttachedToWindow(g1_2 holder) { p(holder); }
    @Override public final void onViewRecycled(g1_2 holder) { r(holder); }
}
