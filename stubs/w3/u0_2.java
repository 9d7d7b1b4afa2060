// Stand-in for androidx.recyclerview.widget.RecyclerView.OnScrollListener (R8 name w3.u0_2).
package w3;

import androidx.recyclerview.widget.RecyclerView;

public abstract class u0_2 extends RecyclerView.OnScrollListener {
    public void a(RecyclerView recyclerView, int newState) { super.onScrollStateChanged(recyclerView, newState); }

    public void b(RecyclerView recyclerView, int dx, int dy) { super.onScrolled(recyclerView, dx, dy); }

    @Override public final void onScrollStateChanged(RecyclerView recyclerView, int newState) { a(recyclerView, newState); }
    @Override public final void onScrolled(RecyclerView recyclerView, int dx, int dy) { b(recyclerView, dx, dy); }
}
