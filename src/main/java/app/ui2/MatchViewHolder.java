package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

/**
 * Vista de una tarjeta de match.
 */
public final class MatchViewHolder extends w3.g1_2 {

    /** Imagen de fondo. */
    public final ImageView background;

    /** Franja de la tarjeta. */
    public final View stripe;

    /** Logo de la liga del match. */
    public final ImageView leagueLogo;

    /** Texto de la liga. */
    public final TextView leagueText;

    /** Escudo del equipo local. */
    public final ImageView shield1;

    /** Escudo del equipo visitante. */
    public final ImageView shield2;

    /** Texto de las partes del match. */
    public final TextView parts;

    /** Fecha del match. */
    public final TextView date;

    /** Título del match. */
    public final TextView title;

    /** Liga del match. */
    public final TextView league;

    /**
     * The entry a match-list row (MatchListAdapter) is bound to now; a crest load that ends
     * (ResultCallback2) touches the row only while it still shows that entry. Recording rows
     * (ChannelRowAdapter) leave it null and tag shield1 instead.
     */
    public MatchEntry currentEntry;

    /** View a match-list row shows in a crest's place while it loads; hidden when the crest fails. */
    public View placeholder;

    /**
     * Every view is looked up once here. A layout missing any of these ids fails with
     * NullPointerException when the holder is built, and a view of another type fails with
     * ClassCastException, rather than either failing later during binding.
     */
    public MatchViewHolder(View itemView) {
        super(itemView);
        View b = itemView.findViewById(com.dorvaro.mirror.tele.R.id.fondo); Objects.requireNonNull(b); background = (ImageView) b;
        // The stripe is kept as a plain View, so the franja id may be any view type.
        View c = itemView.findViewById(com.dorvaro.mirror.tele.R.id.franja); Objects.requireNonNull(c); stripe = c;
        View d = itemView.findViewById(com.dorvaro.mirror.tele.R.id.ligaLogo); Objects.requireNonNull(d); leagueLogo = (ImageView) d;
        View e = itemView.findViewById(com.dorvaro.mirror.tele.R.id.ligaTexto); Objects.requireNonNull(e); leagueText = (TextView) e;
        View f = itemView.findViewById(com.dorvaro.mirror.tele.R.id.escudo1); Objects.requireNonNull(f); shield1 = (ImageView) f;
        View g = itemView.findViewById(com.dorvaro.mirror.tele.R.id.escudo2); Objects.requireNonNull(g); shield2 = (ImageView) g;
        View h = itemView.findViewById(com.dorvaro.mirror.tele.R.id.partes); Objects.requireNonNull(h); parts = (TextView) h;
        View i = itemView.findViewById(com.dorvaro.mirror.tele.R.id.fecha); Objects.requireNonNull(i); date = (TextView) i;
        View j = itemView.findViewById(com.dorvaro.mirror.tele.R.id.titulo); Objects.requireNonNull(j); title = (TextView) j;
        View k = itemView.findViewById(com.dorvaro.mirror.tele.R.id.liga); Objects.requireNonNull(k); league = (TextView) k;
    }
}
