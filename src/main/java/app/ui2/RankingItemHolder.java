package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvaro.mirror.NumeroTop;
import com.dorvaro.mirror.tele.R;

/**
 * A card of the top-10 row: the big outlined rank number (NumeroTop) beside the poster, the name
 * and "type · year" under it (layout item_cine_top). Without a poster the name shows in its place.
 */
public final class RankingItemHolder extends w3.g1_2 {
    public static final int TYPE_DEFAULT = 0;
    public final NumeroTop number;
    public final ImageView photo;
    public final TextView noPhoto;
    public final TextView name;
    public final TextView details;

    public RankingItemHolder(View view) {
        super(view);
        this.number = view.findViewById(R.id.topNumero);
        this.photo = view.findViewById(R.id.topFoto);
        this.noPhoto = view.findViewById(R.id.topSinFoto);
        this.name = view.findViewById(R.id.topNombre);
        this.details = view.findViewById(R.id.topDatos);
    }

    public static RankingItemHolder create(Context context) {
        return new RankingItemHolder(LayoutInflater.from(context).inflate(R.layout.item_cine_top, null, false));
    }

    /** position is 0-based; the card shows position + 1. A tap hands the title to listener. */
    public void bind(int position, Title title, String baseUrl, t7.l_2 listener) {
        number.setNumero(String.valueOf(position + 1));
        name.setText(title.name);
        details.setText(CineCatalog.typeLabel(title).concat(title.year > 0 ? " · " + title.year : ""));
        noPhoto.setText(title.name);
        noPhoto.setVisibility(title.hasPoster ? View.GONE : View.VISIBLE);
        photo.setImageDrawable(null);
        if (title.hasPoster) {
            h4.j_2 loader = h4.a_2.a(photo.getContext());
            r4.i_2 request = new r4.i_2(photo.getContext());
            request.c = CineCatalog.posterUrl(baseUrl, title.id);
            request.g(photo);
            request.c();
            loader.b(request.b());
        }
        itemView.setOnClickListener(listener == null ? null : v -> listener.a(title));
    }
}
