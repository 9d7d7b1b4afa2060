package app.ui2;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.tele.R;

import java.util.List;

/** The TV search results: one focusable row per title; a click opens the title. */
public final class ResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Title> results;
    public final t7.l_2 onOpen;

    public ResultsAdapter(List<Title> results, t7.l_2 onOpen) {
        this.results = results;
        this.onOpen = onOpen;
    }

    /** The search grew from prevTotal by added results (loadMore): only the new rows are bound. */
    public void notifyAppended(int prevTotal, int added) {
        if (added > 0) notifyItemRangeInserted(prevTotal, added);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setFocusable(true);
        row.setClickable(true);
        row.setTextSize(16f);
        row.setBackgroundResource(R.drawable.tele_boton);
        row.setTextColor(parent.getContext().getColorStateList(R.color.tele_boton_texto));
        int pad = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Title t = results.get(position);
        ((TextView) holder.itemView).setText(t.name);
        holder.itemView.setOnClickListener(v -> onOpen.a(t));
    }
}
