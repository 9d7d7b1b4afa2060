// Stand-in for androidx.recyclerview.widget.RecyclerView.AdapterDataObservable (R8 name w3.i0): the
// adapter's observable, reached as field h0_2.a; each call hands on to the adapter's notify method.
package w3;

import androidx.recyclerview.widget.RecyclerView;

public final class i0 {
    private final RecyclerView.Adapter<?> adapter;

    i0(RecyclerView.Adapter<?> adapter) { this.adapter = adapter; }

    public final void d(int positionStart, int itemCount) { adapter.notifyItemRangeChanged(positionStart, itemCount); }

    public final void e(int positionStart, int itemCount) { adapter.notifyItemRangeInserted(positionStart, itemCount); }

    public final void f(int positionStart, int itemCount) { adapter.notifyItemRangeRemoved(positionStart, itemCount); }
}
