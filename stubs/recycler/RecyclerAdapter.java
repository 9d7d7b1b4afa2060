// Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter (made-up name; same class as w3.h0_2).
package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerHolder> {
    public abstract int countItems();

    public int viewTypeAt(int position) { return super.getItemViewType(position); }

    public abstract void bindHolder(RecyclerHolder holder, int position);

    public abstract RecyclerHolder createHolder(ViewGroup parent, int viewType);


    @Override public final int getItemCount() { return countItems(); }
    @Override public final int getItemViewType(int position) { return viewTypeAt(position); }
    @Override public final void onBindViewHolder(RecyclerHolder holder, int position) { bindHolder(holder, position); }
    @Override public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) { return createHolder(parent, viewType); }
}
