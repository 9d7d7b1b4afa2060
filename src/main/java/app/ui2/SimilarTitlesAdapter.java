package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.CineFichaActivity;
import com.dorvaro.mirror.tele.R;

import java.util.List;

/**
 * The phone ficha's "similar titles" row: poster cards (item_cine_cartel); a tap opens that
 * title's ficha and records its 1-based place with the source "parecidos" (ViewActionLambda 1).
 */
public final class SimilarTitlesAdapter extends RecyclerView.Adapter<MovieViewHolder> {
    public final List<Title> items;
    public final String baseUrl;
    public final CineFichaActivity activity;

    public SimilarTitlesAdapter(List<Title> items, String baseUrl, CineFichaActivity activity) {
        this.items = items;
        this.baseUrl = baseUrl;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MovieViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cine_cartel, parent, false));
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        Title t = items.get(position);
        holder.titleText.setText(t.name);
        holder.detailsText.setText(CineCatalog.typeLabel(t).concat(t.year > 0 ? " · " + t.year : ""));
        holder.placeholderText.setText(t.name);
        holder.placeholderText.setVisibility(t.hasPoster ? View.GONE : View.VISIBLE);
        holder.posterImage.setImageDrawable(null);
        if (t.hasPoster) CineFichaActivity.loadImage(holder.posterImage, CineCatalog.posterUrl(baseUrl, t.id));
        ViewActionLambda open = new ViewActionLambda(this, 1, activity);
        holder.itemView.setOnClickListener(v -> open.invoke(t));
    }
}
