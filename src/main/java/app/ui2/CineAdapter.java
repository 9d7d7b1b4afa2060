package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.tele.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The films and series screen (CineActivity): one horizontal row per catalogue section
 * (CatalogSection, layout item_cine_fila). Title rows use poster cards; the "Seguir viendo" row
 * (HistoryEntry items) uses continue-watching cards. A tap hands the title or entry to onOpen;
 * reaching the end of the list asks more of the catalogue when a LoadMoreListener is given.
 */
public class CineAdapter extends RecyclerView.Adapter<MovieRowViewHolder> {
    public final List<CatalogSection> rows;
    public final Object meta;
    public final String baseUrl;
    public final app.ui.LoadMoreListener more;
    public final Function1<Object, ?> onOpen;
    final RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();

    public CineAdapter(List<?> rows, Object meta, String baseUrl, app.ui.LoadMoreListener more, Function1<Object, ?> onOpen) {
        List<CatalogSection> list = new ArrayList<>();
        for (Object o : rows) if (o instanceof CatalogSection && !((CatalogSection) o).items.isEmpty()) list.add((CatalogSection) o);
        this.rows = list;
        this.meta = meta;
        this.baseUrl = baseUrl;
        this.more = more;
        this.onOpen = onOpen;
    }

    static boolean isHistory(CatalogSection s) {
        return !s.items.isEmpty() && s.items.get(0) instanceof HistoryEntry;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHistory(rows.get(position)) ? 1 : 0;
    }

    @Override
    public MovieRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cine_fila, parent, false);
        MovieRowViewHolder holder = new MovieRowViewHolder(view);
        holder.posters.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
        holder.posters.setRecycledViewPool(pool);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(MovieRowViewHolder holder, int position) {
        CatalogSection section = rows.get(position);
        holder.title.setVisibility(section.name.isEmpty() ? View.GONE : View.VISIBLE);
        holder.title.setText(section.platform.isEmpty() ? section.name : section.name + "  en " + section.platform);
        if (isHistory(section)) {
            ItemCallback open = entry -> {
                CineCatalog.setSource(section.key, true, section.items.indexOf(entry) + 1);
                onOpen.invoke(entry);
                return kotlin.Unit.INSTANCE;
            };
            holder.posters.setAdapter(new ChannelRowAdapter((List<HistoryEntry>) section.items, baseUrl, open));
        } else {
            t7.l_2 open = title -> {
                CineCatalog.setSource(section.key, true, section.items.indexOf(title) + 1);
                onOpen.invoke(title);
                return kotlin.Unit.INSTANCE;
            };
            holder.posters.setAdapter(new PosterAdapter(section.items, baseUrl, open, 0));
        }
        if (more != null && position == rows.size() - 1) more.onLoadMore();
    }
}
