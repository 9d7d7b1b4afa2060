/*
 * Adapter over a list of Title items, where kind is fixed at construction. kind chooses which
 * holder m builds, which view type e reports and how l binds the item at a position, while c
 * reports the list size. The casts in l rely on m having built the matching holder for the same
 * kind, so the two switches must change together. Kind 0 binds cards itself, loading posters from
 * baseUrl. The other kinds hand baseUrl and listener to ProgramViewHolder or RankingItemHolder
 * bind.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvaro.mirror.tele.R;

import java.util.List;
import java.util.Objects;

// Adaptador de títulos; kind elige la forma de cada fila.

public final class PosterAdapter extends w3.h0_2 {
    /**
     * Raw list whose elements l casts to Title.
     */
    public final List items;
    public final String baseUrl;
    public final t7.l_2 listener;
    public final int kind;
    /**
     * This form fixes kind 2, which builds RankingItemHolder rows. getClass throws
     * NullPointerException when baseUrl or listener is null; items is not checked.
     */
    public PosterAdapter(List items, String baseUrl, TeleMenuHandler listener) {
        super();
        this.kind = 2;
        baseUrl.getClass();
        listener.getClass();
        this.items = items;
        this.baseUrl = baseUrl;
        this.listener = listener;
    }
    /**
     * Every kind reports the list size.
     */
    @Override
    public final int c() {
        switch (this.kind) {
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            case 3:
                return this.items.size();
            case 4:
                return this.items.size();
            default:
                return this.items.size();
        }
    }
    /**
     * Kind 0 inflates item_cine_cartel without attaching it to the parent. Kinds 1 and 3 both
     * build through b_2.q, and kind 2 and any other value use RankingItemHolder.create.
     */
    @Override
    public final w3.g1_2 m(ViewGroup parent, int viewType) {
        switch (this.kind) {
            case 0: {
                View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cine_cartel, parent, false);
                return new MovieViewHolder(Objects.requireNonNull(holderView));
            }
            case 1: {
                int type = ProgramViewHolder.ZERO;
                Context context = parent.getContext();
                context.getClass();
                return android.support.v4.media.session.b_2.q(context);
            }
            case 2: {
                int type = RankingItemHolder.TYPE_DEFAULT;
                Context context = parent.getContext();
                context.getClass();
                return RankingItemHolder.create(context);
            }
            case 3: {
                int type = ProgramViewHolder.ZERO;
                Context context = parent.getContext();
                context.getClass();
                return android.support.v4.media.session.b_2.q(context);
            }
            default: {
                int type = RankingItemHolder.TYPE_DEFAULT;
                Context context = parent.getContext();
                context.getClass();
                return RankingItemHolder.create(context);
            }
        }
    }
    /**
     * Kinds 2, 3 and 4 report the fixed types 1, 4 and 5; kinds 0 and 1 fall back to the
     * superclass.
     */
    @Override
    public int e(int position) {
        switch (this.kind) {
            case 2:
                return 1;
            case 3:
                return 4;
            case 4:
                return 5;
            default:
                return super.e(position);
        }
    }
    @Override
    public final void l(w3.g1_2 holder, int position) {
        switch (this.kind) {
            case 0:
                MovieViewHolder mv = (MovieViewHolder) holder;
                TextView placeholder = mv.placeholderText;
                Title item = (Title) this.items.get(position);
                TextView title = mv.titleText;
                String titleStr = item.title;
                boolean hasPoster = item.hasPoster;
                title.setText(titleStr);
                TextView details = mv.detailsText;
                CineCatalog catalog = CineCatalog.INSTANCE;
                String typeLabel = CineCatalog.typeLabel(item);
                int count = item.count;
                // The details line is the catalog type label, followed by g(count, " · ") only
                // when count is above 0; a count of 0 leaves the bare label.
                details.setText(typeLabel.concat(count > 0 ? a1.b_2.g(count, " · ") : ""));
                placeholder.setText(item.title);
                // The placeholder carries the title and is visible only when the item has no
                // poster.
                placeholder.setVisibility(hasPoster ? View.GONE : View.VISIBLE);
                ImageView poster = mv.posterImage;
                // With a poster, the request gets its URL from CineCatalog.posterUrl for this
                // baseUrl and id, targets the poster view and carries a g4.j_2 built with 16 and
                // the holder. Without a poster, a request with null data goes through a1.b_2.A for
                // the same view.
                if (hasPoster) {
                    String posterUrl = CineCatalog.posterUrl(this.baseUrl, item.id);
                    h4.j_2 loader = h4.a_2.a(poster.getContext());
                    r4.i_2 request = new r4.i_2(poster.getContext());
                    request.c = posterUrl;
                    request.g(poster);
                    request.c();
                    request.e_2 = new g4.j_2(16, mv);
                    loader.b(request.b());
                } else {
                    h4.j_2 loader2 = h4.a_2.a(poster.getContext());
                    r4.i_2 request2 = new r4.i_2(poster.getContext());
                    request2.c = null;
                    a1.b_2.A(request2, poster, loader2);
                }
                // The click handler receives the adapter, code 6 and the bound item.
                mv.a.setOnClickListener(new ClickActionListener(this, 6, item));
                return;
            case 1:
                Title program = (Title) this.items.get(position);
                ((ProgramViewHolder) holder).bind(program, this.baseUrl, this.listener);
                return;
            // Unlike program rows, ranking rows also receive the position.
            case 2:
                RankingItemHolder rh = (RankingItemHolder) holder;
                Title titleItem = (Title) this.items.get(position);
                rh.bind(position, titleItem, this.baseUrl, this.listener);
                return;
            case 3:
                Title nextProgram = (Title) this.items.get(position);
                ((ProgramViewHolder) holder).bind(nextProgram, this.baseUrl, this.listener);
                return;
            default:
                RankingItemHolder rh2 = (RankingItemHolder) holder;
                Title nextItem = (Title) this.items.get(position);
                rh2.bind(position, nextItem, this.baseUrl, this.listener);
                return;
        }
    }
    /**
     * Null checks through getClass differ by kind: kind 1 checks items, baseUrl and listener;
     * kinds 3 and 4 check items and baseUrl; any other kind, 0 and 2 included, checks only
     * baseUrl. Every branch assigns all three final fields before returning.
     */
    public PosterAdapter(List items, String baseUrl, t7.l_2 listener, int kind) {
        super();
        this.kind = kind;
        switch (this.kind) {
            case 1:
                items.getClass();
                baseUrl.getClass();
                listener.getClass();
                this.items = items;
                this.baseUrl = baseUrl;
                this.listener = listener;
                return;
            case 3:
                items.getClass();
                baseUrl.getClass();
                this.items = items;
                this.baseUrl = baseUrl;
                this.listener = listener;
                return;
            case 4:
                items.getClass();
                baseUrl.getClass();
                this.items = items;
                this.baseUrl = baseUrl;
                this.listener = listener;
                return;
            default:
                baseUrl.getClass();
                this.items = items;
                this.baseUrl = baseUrl;
                this.listener = listener;
                return;
        }
    }
}
