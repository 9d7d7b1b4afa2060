package app.ui2;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.MainActivity;


/**
 * Grid of the channels (kind 1) and of the search results (kind 0): channel cards take one column,
 * every other row (headers, shelves, ads, result groups) the whole width.
 */
public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final MainActivity activity;
    public final int span;
    public final int kind;

    public GridSpanLookup(MainActivity activity, int span, int kind) {
        this.activity = activity;
        this.span = span;
        this.kind = kind;
    }

    @Override
    public int getSpanSize(int position) {
        RecyclerView.Adapter adapter = activity.recycler.getAdapter();
        int local = position;
        if (kind == 0 && adapter instanceof ConcatAdapter) {
            android.util.Pair<RecyclerView.Adapter<? extends RecyclerView.ViewHolder>, Integer> wrapped =
                    ((ConcatAdapter) adapter).getWrappedAdapterAndPosition(position);
            adapter = wrapped.first;
            local = wrapped.second;
        }
        if (adapter instanceof ChannelAdapter && local >= 0 && local < adapter.getItemCount()
                && adapter.getItemViewType(local) == ((ChannelAdapter) adapter).viewTypeChannel) {
            return 1;
        }
        return span;
    }
}
