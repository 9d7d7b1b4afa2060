package app.ui2;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dorvaro.mirror.CineFichaActivity;
import com.dorvaro.mirror.TeleFichaActivity;
import com.dorvaro.mirror.tele.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Ref;

import tele.util.TeleUtils;

/**
 * The detail loads of the fichas, run as StreamCoroutine2 kinds (label 0 = ask the server on the
 * IO dispatcher, 1 = the answer): 1 the phone ficha (CineFichaActivity, id), 14 the TV home's
 * featured card summary (VodItemViewHolder, Channel2), 15 the TV ficha (TeleFichaActivity, id).
 */
final class FichaLoads {
    private FichaLoads() {
    }

    static Object fetch(StreamCoroutine2 sc, String host, String id) {
        sc.label = 1;
        return CineCatalog.INSTANCE.fetchDetail(host, id, sc);
    }

    @SuppressWarnings("unchecked")
    static SeriesDetail detailOf(Object result) {
        return result instanceof Pair ? ((Pair<String, SeriesDetail>) result).getSecond() : null;
    }

    /** Kind 15: the TV ficha shows the detail, or a status line when it can't be had. */
    static Object teleFicha(StreamCoroutine2 sc, Object result) {
        TeleFichaActivity a = (TeleFichaActivity) sc.first;
        String id = (String) sc.second;
        if (sc.label == 0) {
            result = fetch(sc, RelayRouter.resolveServerHost(a), id);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        }
        if (a.isFinishing() || a.isDestroyed()) return kotlin.Unit.INSTANCE;
        SeriesDetail d = detailOf(result);
        if (d == null) {
            a.showStatus(Strings.get("cine.error_ficha", "No se pudo cargar. Inténtalo de nuevo."));
            return kotlin.Unit.INSTANCE;
        }
        a.showDetails(d);
        return kotlin.Unit.INSTANCE;
    }

    /** Kind 14: the featured card keeps the summary (null too, so it is not asked again) and shows it if still current. */
    static Object cardSummary(StreamCoroutine2 sc, Object result) {
        VodItemViewHolder holder = (VodItemViewHolder) sc.first;
        Title item = (Title) sc.second;
        if (sc.label == 0) {
            result = fetch(sc, holder.baseUrl, item.id);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        }
        SeriesDetail d = detailOf(result);
        holder.summaryCache.put(item.id, d);
        Object shown = holder.carousel == null ? null : collections.ListUtils.getOrNull(holder.currentIndex, holder.carousel.items);
        if (shown == item) holder.bindDetails(item, d);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Kind 1: the phone ficha. A film gets "Ver"/"Seguir viendo"; a series gets its season picker,
     * one row per episode of the season shown and the button for the episode to go on with. The
     * "Mi lista" button adds or removes the title.
     */
    static Object cineFicha(StreamCoroutine2 sc, Object result) {
        CineFichaActivity a = (CineFichaActivity) sc.first;
        String id = (String) sc.second;
        if (sc.label == 0) {
            result = fetch(sc, RelayRouter.resolveServerHost(a), id);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        }
        // A newer load (another season) replaces this one.
        if (a.isFinishing() || a.isDestroyed() || !id.equals(a.currentId)) return kotlin.Unit.INSTANCE;
        SeriesDetail d = detailOf(result);
        if (d == null) {
            a.statusText.setText(Strings.get("cine.error_ficha_toca", "No se pudo cargar.\nToca para reintentar."));
            a.statusText.setVisibility(View.VISIBLE);
            return kotlin.Unit.INSTANCE;
        }
        a.cache.put(id, d);
        a.isSeries = d.isSeries();
        int gen = ++a.lastSeason;
        String name = a.title.trim().isEmpty() ? d.title : a.title;
        ((TextView) a.findViewById(R.id.fichaNombre)).setText(name);
        ((TextView) a.findViewById(R.id.fichaBarraNombre)).setText(name);
        a.setCredits(id, java.util.Collections.emptyList());

        // Mi lista keeps the series (or film) under the id the ficha was opened with.
        String listId = a.getIntent().getStringExtra("id") != null ? a.getIntent().getStringExtra("id") : id;
        CineFichaActivity.updateMyListIcon(a, listId, false);
        a.myListIcon.setOnClickListener(new ActionClickListener3(a, listId, d, 3));
        a.buttonsView.setVisibility(View.VISIBLE);

        if (!d.available) {
            a.statusText.setText(Strings.get("cine.no_disponible", "No disponible por ahora"));
            a.statusText.setVisibility(View.VISIBLE);
        } else {
            a.statusText.setVisibility(View.GONE);
        }
        if (!d.isSeries()) {
            a.seasonText.setVisibility(View.GONE);
            if (d.available) {
                boolean started = RelayRouter.loadVodPosition(a, d.id) > 0;
                a.showWatchButton(started ? "Seguir viendo" : Strings.get("cine.ver", "Ver"), () -> {
                    playFilm(a, d, name);
                    return kotlin.Unit.INSTANCE;
                });
            }
            return kotlin.Unit.INSTANCE;
        }
        bindSeasonPicker(a, d);
        ChannelEntry next = nextEpisode(a, d);
        if (next != null && d.available) {
            boolean resume = RelayRouter.loadVodPosition(a, next.title) > 0;
            int season = Math.max(d.minSeason, 1);
            a.showWatchButton((resume ? "Seguir" : "Ver") + " T" + season + " E" + next.position, () -> {
                CineFichaActivity.registerWatch(d.minSeason, a, next, d, CineCatalog.firstSeasonTitle(d));
                return kotlin.Unit.INSTANCE;
            });
        }
        renderEpisodes(a, d, gen);
        return kotlin.Unit.INSTANCE;
    }

    static void playFilm(CineFichaActivity a, SeriesDetail d, String name) {
        List<HistoryEntry> latest = new ArrayList<>();
        latest.add(new HistoryEntry(System.currentTimeMillis(), d.id, "", d.id, name, "", name));
        for (Object o : TeleUtils.loadWatched(a)) if (!((HistoryEntry) o).itemId.equals(d.id)) latest.add((HistoryEntry) o);
        TeleUtils.saveWatched(a, latest);
        UnionSync.scheduleDelayedSync(a);
        CineCatalog.openMovie(a, d.id, "", name, "");
    }

    /** The episode to go on with: the one in progress, the one after the last finished, else the first. */
    static ChannelEntry nextEpisode(android.content.Context ctx, SeriesDetail d) {
        List<ChannelEntry> eps = d.episodes;
        if (eps.isEmpty()) return null;
        String last = null;
        for (Object o : TeleUtils.loadWatched(ctx)) {
            HistoryEntry h = (HistoryEntry) o;
            if (h.seasonId.equals(d.id)) {
                last = h.episodeId;
                break;
            }
        }
        int at = -1;
        for (int i = 0; i < eps.size(); i++) if (eps.get(i).title.equals(last)) at = i;
        if (at < 0) return eps.get(0);
        ChannelEntry e = eps.get(at);
        if (RelayRouter.loadVodPosition(ctx, e.title) > 0 || !RelayRouter.isVodWatched(ctx, e.title)) return e;
        return at + 1 < eps.size() ? eps.get(at + 1) : eps.get(0);
    }

    static void bindSeasonPicker(CineFichaActivity a, SeriesDetail d) {
        List<ErrorInfo> seasons = CineRepo.sortedSeasons(d);
        a.seasonText.setText(Strings.format("cine.temporada", "Temporada {n}", new g7.d_2("n", Math.max(d.minSeason, 1)))
                + (seasons.size() > 1 ? "  ▾" : ""));
        a.seasonText.setVisibility(View.VISIBLE);
        if (seasons.size() < 2) {
            a.seasonText.setOnClickListener(null);
            return;
        }
        a.seasonText.setOnClickListener(new ActionClickListener3(seasons, a, d, 2));
    }

    /** One row per episode: thumbnail (capFoto, filled later by PosterPrefetchJob), "N. title", minutes and progress. */
    static void renderEpisodes(CineFichaActivity a, SeriesDetail d, int gen) {
        LinearLayout list = a.episodesLayout;
        list.removeAllViews();
        float dp = a.getDensity();
        ArrayList<Pair<Chapter, View>> slots = new ArrayList<>();
        for (ChannelEntry p : d.episodes) {
            ImageView photo = new ImageView(a);
            photo.setId(R.id.capFoto);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(6 * dp);
            bg.setColor(0xFF262626);
            photo.setBackground(bg);
            photo.setClipToOutline(true);
            String cached = (String) a.cache.get(p.title);
            if (cached != null) CineFichaActivity.loadImage(photo, cached);

            TextView label = new TextView(a);
            String title = TeleFichaActivity.episodeTitle(p);
            String cap = Strings.format("cine.capitulo", "Capítulo {n}", new g7.d_2("n", p.position));
            label.setText(title.equals(cap) ? title : p.position + ". " + title);
            label.setTextSize(15);
            label.setTypeface(label.getTypeface(), Typeface.BOLD);
            label.setMaxLines(2);
            label.setEllipsize(TextUtils.TruncateAt.END);
            TextView info = new TextView(a);
            info.setTextSize(13);
            info.setText(p.rank > 0 ? TeleFichaActivity.formatDuration(p.rank) : "");
            long pos = RelayRouter.loadVodPosition(a, p.title);
            if (RelayRouter.isVodWatched(a, p.title)) info.setText(Strings.get("cine.visto", "Visto"));
            else if (pos > 0) info.setText(Strings.get("cine.empezado", "Empezado"));

            LinearLayout texts = new LinearLayout(a);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(label);
            texts.addView(info);
            LinearLayout row = new LinearLayout(a);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (12 * dp);
            row.setPadding(pad, (int) (8 * dp), pad, (int) (8 * dp));
            LinearLayout.LayoutParams photoLp = new LinearLayout.LayoutParams((int) (128 * dp), (int) (72 * dp));
            photoLp.setMarginEnd(pad);
            row.addView(photo, photoLp);
            row.addView(texts, new LinearLayout.LayoutParams(0, -2, 1));
            if (d.available) {
                row.setClickable(true);
                row.setOnClickListener(v -> CineFichaActivity.registerWatch(d.minSeason, a, p, d, CineCatalog.firstSeasonTitle(d)));
            } else {
                row.setAlpha(0.4f);
            }
            list.addView(row, new LinearLayout.LayoutParams(-1, -2));
            slots.add(new Pair<>(p, row));
        }
        if (d.episodes.isEmpty()) {
            TextView empty = new TextView(a);
            empty.setText(Strings.get("cine.sin_capitulos", "Esta temporada aún no trae capítulos."));
            list.addView(empty);
            return;
        }
        // Thumbnails of the rows on screen are asked for in batches for up to 60 s.
        Ref.LongRef deadline = new Ref.LongRef();
        deadline.element = System.currentTimeMillis() + 60000L;
        ScrollTimeoutListener listener = new ScrollTimeoutListener(deadline, 2);
        ViewTreeObserver vto = list.getViewTreeObserver();
        vto.addOnScrollChangedListener(listener);
        d8.CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(a), null,
                new PosterPrefetchJob(a, gen, deadline, slots, RelayRouter.resolveServerHost(a), d, vto, listener, null, 0), 3);
    }
}
