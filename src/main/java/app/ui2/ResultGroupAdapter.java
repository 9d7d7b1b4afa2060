package app.ui2;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

/**
 * Search results grouped by catalogue section: one horizontal row of posters per section
 * (tapping a poster opens its ficha through the listener). Each row's scroll position is kept in
 * {@code scrollStates}, keyed by the section's key, so a redraw of the results keeps it.
 */
public final class ResultGroupAdapter extends RecyclerView.Adapter<ResultGroupAdapter.RowHolder> {
    public final List<CatalogSection> sections;
    public final Map<Object, Object> scrollStates;
    public final String baseUrl;
    /** Pool the rows share, or null for one per row. */
    public final RecyclerView.RecycledViewPool pool;
    public final t7.l_2 listener;

    @SuppressWarnings("unchecked")
    public ResultGroupAdapter(List<CatalogSection> sections, Map<?, ?> scrollStates, String baseUrl,
                              RecyclerView.RecycledViewPool pool, t7.l_2 listener) {
        this.sections = sections;
        this.scrollStates = (Map<Object, Object>) scrollStates;
        this.baseUrl = baseUrl;
        this.pool = pool;
        this.listener = listener;
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final RecyclerView row;
        public String key;

        RowHolder(RecyclerView row) {
            super(row);
            this.row = row;
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView row = new RecyclerView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        row.setClipToPadding(false);
        if (pool != null) row.setRecycledViewPool(pool);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        CatalogSection section = sections.get(position);
        holder.key = section.key;
        holder.row.setAdapter(new PosterAdapter(section.items, baseUrl, listener, 1));
        Object state = scrollStates.get(section.key);
        RecyclerView.LayoutManager lm = holder.row.getLayoutManager();
        if (lm != null) {
            if (state instanceof android.os.Parcelable) lm.onRestoreInstanceState((android.os.Parcelable) state);
            else lm.scrollToPosition(0);
        }
    }

    @Override
    public void onViewRecycled(RowHolder holder) {
        RecyclerView.LayoutManager lm = holder.row.getLayoutManager();
        if (holder.key != null && lm != null) scrollStates.put(holder.key, lm.onSaveInstanceState());
    }
}
