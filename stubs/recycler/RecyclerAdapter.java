// Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter (made-up name; same class as w3.h0_2, so it
// extends that stand-in: an adapter under either name goes where the other is asked for).
package recycler;

import android.view.ViewGroup;

public abstract class RecyclerAdapter extends w3.h0_2 {
    public abstract int countItems();

    public int viewTypeAt(int position) { return super.e(position); }

    public abstract void bindHolder(RecyclerHolder holder, int position);

    public abstract RecyclerHolder createHolder(ViewGroup parent, int viewType);


    @Override public final int c() { return countItems(); }
    @Override public final int e(int position) { return viewTypeAt(position); }
    @Override public final void l(w3.g1_2 holder, int position) { bindHolder((RecyclerHolder) holder, position); }
    @Override public final w3.g1_2 m(ViewGroup parent, int viewType) { return createHolder(parent, viewType); }
}
