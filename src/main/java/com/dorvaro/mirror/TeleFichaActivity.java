/*
 * Shows the detail page of one film or series season, whose 32-hex-digit id arrives as the "id"
 * intent extra, and drives the TV remote through it. onCreate wires the views and calls
 * loadDetails, whose coroutine is expected to land in showDetails; that fills the texts and calls
 * bindWatchButtons to choose what the main button plays. For series, the episode panel is drawn by
 * renderEpisodes, reached through selectSeason or onRestart, and dispatchKeyEvent moves focus
 * between the season column and the episode rows. Loaded seasons are kept in titulosCache by id,
 * and seasonSeleccionada names the one on screen. History, resume positions and the last-opened
 * season come from TeleUtils and PlaybackStore, and addToHistory writes them before playback
 * starts.
 */
package com.dorvaro.mirror;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import b9.CharListUtils;

import c2.FocusRestoreTask;

import text.StringUtils;
import text.StringUtils2;

import com.google.android.material.datepicker.o_2;
import com.dorvaro.mirror.tele.R;

import kotlinx.coroutines.Job;
import d8.CoroutineLauncher;

import app.ui2.ChannelEntry;
import app.ui2.CineCatalog;
import app.ui2.ClickActionListener;
import app.ui2.ConsumerTask;
import app.ui2.ErrorInfo;
import app.ui2.FichaClickListener;
import app.ui2.FocusListener2;
import app.ui2.FocusScroller;
import app.ui2.HistoryEntry;
import app.ui2.ImageLoadListener2;
import app.ui2.MultiTask;
import app.ui2.PlaybackStore;
import app.ui2.PosterPrefetchJob;
import app.ui2.ScrollTimeoutListener;
import app.ui2.SeasonLoader;
import app.ui2.SeriesDetail;
import app.ui2.SortComparator;
import app.ui2.StreamCoroutine;
import app.ui2.StreamCoroutine2;
import app.ui2.Strings;
import app.ui2.TeleFichaClickListener;
import app.ui2.Title;
import app.ui2.ChannelRowAdapter;
import app.ui2.UnionSync;
import app.ui2.ViewMapper;
import app.ui2.ViewTask2;

import g.j_2;

import tuples.Pair2;

import coil.ImageLoader;
import coil.Coil;

import collections.CollectionUtils;
import collections.ListUtils;

import coil.request.ImageRequest;

import tele.util.InsetsHelper;
import tele.util.TeleUtils;

import kotlin.jvm.internal.Ref;


import math.MathUtils;

import ranges.IndexIterator;
import ranges.IndexRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/** Ficha de una película o serie: botón principal (Ver / Seguir) y, si es
 *  serie, el botón de capítulos que abre un panel con temporadas y capítulos. */
public final class TeleFichaActivity extends j_2 {
    // Read by other classes' R8 class-initialisation code; they hold no state.
    public static final int DEFAULT_VALUE = 0, staticState = 0, INIT_MARKER = 0, staticValue = 0, ENTRY_LIMIT = 0, DEFAULT_INDEX = 0;
    /**
     * Status line for messages such as "not available"; hidden again on each loadDetails.
     */
    public TextView estado;
    /**
     * Main play button; its text and click target are rebuilt by bindWatchButtons on each show and
     * on restart.
     */
    public TextView ver;
    public TextView capitulosBoton;
    public TextView miLista;
    /**
     * Episode panel; while it is VISIBLE, dispatchKeyEvent takes over Back and the D-pad.
     */
    public View episodios;
    /**
     * Season tabs, each tagged with its season id so findViewWithTag can find it; child 1 of a tab
     * holds the episode count.
     */
    public LinearLayout temporadasCol;
    /**
     * Episode rows, one per episode in the order renderEpisodes adds them, plus a single text row
     * when the season is empty.
     */
    public LinearLayout lista;
    /**
     * The season last passed to showDetails; null until the first load finishes, which makes
     * onRestart do nothing.
     */
    public SeriesDetail tituloActual;
    /**
     * Job cancelled before D-pad down moves on to the next season.
     */
    public Job pendingJob;
    /**
     * True only while renderEpisodes is removing the old rows.
     */
    public boolean rendering;
    /**
     * Raised by one on each renderEpisodes call and handed to that render's thumbnail job together
     * with its row slots.
     */
    public int renderGeneration;
    /**
     * Series name from the "nombre" extra; preferred over the season's own title when it is not
     * blank.
     */
    public String titulo = "";
    /**
     * Loaded seasons keyed by season id; only cached seasons can be shown at once or used by
     * redirectToResume.
     */
    public final HashMap<String, SeriesDetail> titulosCache = new HashMap<>();
    /**
     * Id of the season whose episodes are in the panel; the Left key uses it to find the matching
     * tab.
     */
    public String seasonSeleccionada = "";
    /**
     * Cleared on the first series load so the jump to the last-watched season happens only once
     * per activity.
     */
    public boolean firstLoad = true;
    /**
     * Episode thumbnail URLs keyed by episode title; rows without an entry show only the season
     * poster behind them.
     */
    public final HashMap<String, String> thumbs = new HashMap<>();

    /**
     * Validates the id before touching any view, so an activity with a bad id finishes with its
     * view fields still null.
     */
    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_tele_ficha);
        InsetsHelper.aplicarInsets(findViewById(android.R.id.content));

        String id = getIntent().getStringExtra("id");
        if (id == null) id = "";
        // The id must be exactly 32 hex digits, since it is put straight into image URLs; a
        // missing id becomes "" and fails the check.
        if (!Pattern.matches("[0-9A-Fa-f]{32}", id)) { finish(); return; }

        estado = (TextView) findViewById(R.id.fichaEstado);
        ver = (TextView) findViewById(R.id.fichaVer);
        capitulosBoton = (TextView) findViewById(R.id.fichaCapitulosBoton);
        miLista = (TextView) findViewById(R.id.fichaMiLista);
        episodios = findViewById(R.id.fichaEpisodios);
        temporadasCol = (LinearLayout) findViewById(R.id.episodiosTemporadas);
        lista = (LinearLayout) findViewById(R.id.episodiosLista);

        String nombreExtra = getIntent().getStringExtra("nombre");
        titulo = nombreExtra != null ? nombreExtra : "";
        ((TextView) findViewById(R.id.fichaNombre)).setText(titulo);
        CineCatalog.loadLogo((ImageView) findViewById(R.id.fichaLogo),
                (TextView) findViewById(R.id.fichaNombre),
                PlaybackStore.resolveServerHost(this), id);
        ImageView fondo = (ImageView) findViewById(R.id.fichaFondo);
        // The wide backdrop comes from the server at /vod/ancha/<id>.jpg, and Coil loads it with a
        // crossfade.
        String urlFondo = (PlaybackStore.resolveServerHost(this) + "/vod/ancha/" + id + ".jpg");
        ImageLoader cargador = Coil.imageLoader(fondo.getContext());
        ImageRequest.Builder pedido = new ImageRequest.Builder(fondo.getContext());
        pedido.data(urlFondo);
        pedido.target(fondo);
        pedido.crossfade(true);
        pedido.listener(new ImageLoadListener2(fondo, this, id, 1));
        cargador.enqueue(pedido.build());

        capitulosBoton.setOnClickListener(new o_2(12, this));
        miLista.setOnClickListener(new FichaClickListener(this, id, 0));

        miLista.setOnFocusChangeListener(new FocusListener2(2, this));
        ((RecyclerView) findViewById(R.id.fichaParecidos)).setLayoutManager(
                new LinearLayoutManager(this, 0, false));
        ScrollView scroll = (ScrollView) findViewById(R.id.fichaScroll);
        View parecidos = findViewById(R.id.fichaParecidosCaja);
        ScrollView epsScroll = (ScrollView) findViewById(R.id.episodiosScroll);
        // A single global focus listener on the decor view receives both scroll views and the
        // similar-titles box.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(
                new FocusScroller(this, epsScroll, parecidos, scroll));

        // Must come after the view lookups, because loadDetails hides ver and estado.
        loadDetails(id);
    }

    /**
     * On return from playback, refreshes the buttons and the open panel so new watch progress
     * shows.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        SeriesDetail t = tituloActual;
        if (t == null) return;
        boolean panelVisible = episodios.getVisibility() == View.VISIBLE;
        // Index of the focused episode row, or -1 when focus is not a direct child of lista; it is
        // read before any re-render removes the rows.
        int focusedPos = -1;
        View focused = getCurrentFocus();
        if (focused != null && focused.getParent() == lista) {
            focusedPos = lista.indexOfChild(focused);
        }
        // Panel cerrado: si lo último abierto es de otra temporada ya cargada,
        // salta a ella.
        if (!panelVisible && redirectToResume(t)) return;
        // Focus goes to the main button only when the panel is closed, so an open panel keeps its
        // focus.
        bindWatchButtons(t, !panelVisible);
        // Panel abierto: vuelve a pintar la temporada elegida con el foco en el
        // mismo capítulo.
        if (panelVisible) {
            SeriesDetail s = titulosCache.get(seasonSeleccionada);
            if (s != null) {
                // Mask 4 forces paraVer to false, so the saved row index, not the last-watched
                // episode, decides focus; for example, focus on row 3 comes back to row 3.
                renderEpisodes(this, s, true, false, focusedPos, 4);
            }
        }
    }

    /** Si la última temporada abierta es otra ya cargada, la muestra. True si
     *  redirigió. */
    public final boolean redirectToResume(SeriesDetail t) {
        // The saved pair is looked up by the series' first-season title; its second value is the
        // season id last opened.
        Pair2 last = PlaybackStore.loadLastVod(this, CineCatalog.firstSeasonTitle(t));
        if (last == null) return false;
        String sid = (String) last.second;
        if (sid == null) return false;
        SeriesDetail otra = titulosCache.get(sid);
        // No redirect when that season is not cached or is already shown, so nothing gets loaded
        // here.
        if (otra == null || sid.equals(t.id)) return false;
        showDetails(otra);
        return true;
    }

    /**
     * Shows msg on the status line and makes it visible.
     */
    public final void showStatus(String msg) {
        estado.setText(msg);
        estado.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the page for one season or film; on the first series load it may leave early and load
     * the season last watched.
     */
    public final void showDetails(SeriesDetail t) {
        ArrayList<ErrorInfo> temporadas = t.seasons;
        if (t.isSeries()) {
            // Stores the season names under the series' first-season title for later lookups.
            PlaybackStore.saveSeriesId(this, CineCatalog.firstSeasonTitle(t),
                    CineCatalog.seasonNames(t));
        }
        // Primera carga de una serie: abre la temporada de lo último visto.
        if (firstLoad && t.isSeries()) {
            firstLoad = false;
            // Gathers the seasons with the lowest number; the minimum is worked out again for each
            // outer item, with the same result.
            ArrayList<ErrorInfo> primeras = new ArrayList<>();
            for (ErrorInfo s : temporadas) {
                Integer menor = null;
                for (ErrorInfo otra : temporadas) {
                    if (menor == null || menor.compareTo(otra.number) > 0) menor = otra.number;
                }
                if (menor != null && s.number == menor) primeras.add(s);
            }
            Pair2 ultimo = PlaybackStore.loadLastVod(this, CineCatalog.firstSeasonTitle(t));
            // Destination order: the last-opened season, then the first deduplicated history entry
            // that belongs to one of these seasons, then a lowest-numbered season equal to t, then
            // any lowest-numbered season, then t itself.
            String idDestino = ultimo != null ? (String) ultimo.second : null;
            if (idDestino == null) {
                ArrayList<HistoryEntry> vistos = TeleUtils.dedupeItems(this, TeleUtils.loadWatched(this));
                for (HistoryEntry h : vistos) {
                    for (ErrorInfo s : temporadas) {
                        if (Objects.equals(s.id, h.seasonId)) { idDestino = h.seasonId; break; }
                    }
                    if (idDestino != null) break;
                }
                if (idDestino == null) {
                    ErrorInfo pri = null;
                    for (ErrorInfo s : primeras) if (Objects.equals(s.id, t.id)) { pri = s; break; }
                    if (pri == null) pri = (ErrorInfo) ListUtils.firstOrNull(primeras);
                    idDestino = pri != null ? pri.id : null;
                    if (idDestino == null) idDestino = t.id;
                }
            }
            // Loads another season only if the destination is one of this series' seasons; the
            // early return skips the rest, and firstLoad is already false so later calls do not
            // redirect again.
            if (!Objects.equals(idDestino, t.id) && !temporadas.isEmpty()) {
                for (ErrorInfo s : temporadas) {
                    if (Objects.equals(s.id, idDestino)) { loadDetails(idDestino); return; }
                }
            }
        }
        // From here t becomes the current, cached and selected season.
        tituloActual = t;
        titulosCache.put(t.id, t);
        seasonSeleccionada = t.id;
        String nombre = t.isSeries() && !StringUtils.isBlank(titulo) ? titulo : t.title;
        ((TextView) findViewById(R.id.fichaNombre)).setText(nombre);

        // Builds a line such as "2019 · 3 temporadas · Drama, Comedia" for a series or "2019 ·
        // Drama · 1 h 12 min" for a film; a year of 0 or less is left out.
        ArrayList<String> datos = new ArrayList<>();
        if (t.year > 0) datos.add(String.valueOf(t.year));
        if (t.isSeries()) {
            // A series with an empty season list still reads "1 temporada".
            int numTemporadas = Math.max(temporadas.size(), 1);
            datos.add(numTemporadas == 1 ? "1 temporada"
                    : numTemporadas + " temporadas");
        }
        if (!t.genres.isEmpty())
                datos.add(ListUtils.joinToString(
                        ListUtils.take(t.genres, 2), ", ", null, null, null, 62));
        if (!t.isSeries() && t.minutes > 0) datos.add(formatDuration(t.minutes));
        ((TextView) findViewById(R.id.fichaDatos)).setText(ListUtils.joinToString(datos, " · ", null, null, null, 62));

        TextView audios = (TextView) findViewById(R.id.fichaAudios);
        // Audio names pass through ViewMapper before joining; the line is hidden when the list is
        // empty.
        String lista = ListUtils.joinToString(t.audios, ", ", null, null, new ViewMapper(13), 30);
        audios.setText(Strings.getFormatted("cine.audio", "Audio: {lista}", new Pair2[] {new Pair2("lista", lista)}));
        audios.setVisibility(t.audios.isEmpty() ? View.GONE : View.VISIBLE);

        // La sinopsis empieza limitada a tres líneas.
        String sinopsis = t.synopsis;
        View caja = findViewById(R.id.fichaSinopsisCaja);
        TextView sin = (TextView) findViewById(R.id.fichaSinopsis);
        sin.setText(sinopsis);
        caja.setVisibility(StringUtils.isBlank(sinopsis) ? View.GONE : View.VISIBLE);
        caja.setFocusable(false);
        sin.post(new FocusRestoreTask(sin, 17, caja));
        sin.setMaxLines(3);
        caja.setOnClickListener(new o_2(11, sin));
        View parecidos = findViewById(R.id.fichaParecidosCaja);
        Object similares = t.similar;
        // The similar-titles row is shown and given an adapter only when the list has items.
        parecidos.setVisibility(!((List) similares).isEmpty() ? View.VISIBLE : View.GONE);
        if (!((List) similares).isEmpty()) {
            RecyclerView rv = (RecyclerView) findViewById(R.id.fichaParecidos);
            rv.setAdapter(new ChannelRowAdapter((List<Title>) similares, PlaybackStore.resolveServerHost(this),
                    new MultiTask(11, this)));
        }
        miLista.setVisibility(View.VISIBLE);
        miLista.post(new androidx.lifecycle.b0_2(18, this));
        // An unavailable title still reaches bindWatchButtons, which then leaves ver hidden.
        if (!t.available) showStatus(Strings.getString("cine.no_disponible", "No disponible por ahora"));
        bindWatchButtons(t, true);
    }

    /** Prepara el botón principal según lo ya visto: en series, el capítulo a
     *  seguir o el siguiente al último acabado; en películas, "Ver" o
     *  "Seguir viendo". */
    public final void bindWatchButtons(SeriesDetail t, boolean foco) {
        // For films the main button depends only on the film's own saved position.
        if (!t.isSeries()) {
            // Las películas no tienen panel de capítulos.
            capitulosBoton.setVisibility(View.GONE);
            if (t.available) {
                // Any saved position above 0 turns the label into "Seguir viendo".
                ver.setText(PlaybackStore.loadVodPosition(this, t.id) > 0
                        ? "Seguir viendo" : Strings.getString("cine.ver", "Ver"));
                ver.setOnClickListener(new ClickActionListener(this, 25, t));
                ver.setVisibility(View.VISIBLE);
                if (foco) ver.requestFocus();
            }
            return;
        }
        ArrayList<ChannelEntry> eps = t.episodes;
        // last is the first history entry for this season in stored order, not deduplicated;
        // watched is the index of its episode in eps, or -1.
        ArrayList<HistoryEntry> firsts = TeleUtils.loadWatched(this);
        int watched = -1;
        HistoryEntry last = null;
        for (HistoryEntry s : firsts) {
            if (Objects.equals(s.seasonId, t.id)) { last = s; break; }
        }
        if (last != null) {
            for (int i = 0; i < eps.size(); i++) {
                if (eps.get(i).title.equals(last.episodeId)) { watched = i; break; }
            }
        }
        // El último capítulo visto tiene una posición guardada.
        boolean startedElsewhere = watched >= 0
                && PlaybackStore.loadVodPosition(this, eps.get(watched).title) > 0;
        // Runs only when the last episode was marked watched and has no saved position, so history
        // is moved forward once the episode is done.
        if (watched >= 0 && !startedElsewhere
                && PlaybackStore.isVodWatched(this, eps.get(watched).title)) {
            // Último capítulo acabado: el historial pasa al siguiente.
            String grupo = StringUtils.isBlank(titulo) ? t.title : titulo;
            ChannelEntry siguiente = (ChannelEntry) ListUtils.getOrNull(watched + 1, eps);
            if (siguiente == null) {
                // Último de la temporada: el primero de la siguiente temporada.
                ConsumerTask alTerminar = new ConsumerTask(this, grupo, t, 2);
                // Seasons sorted by SortComparator; the next one is the entry after this season's
                // index, and a season missing from the list gives none.
                List<ErrorInfo> seasons = sortedSeasonEntries(t);
                int i = -1;
                for (int k = 0; k < seasons.size(); k++) {
                    if (Objects.equals(seasons.get(k).id, t.id)) { i = k; break; }
                }
                ErrorInfo sig = i >= 0 ? (ErrorInfo) ListUtils.getOrNull(i + 1, seasons) : null;
                if (sig != null) {
                    SeriesDetail cach = titulosCache.get(sig.id);
                    if (cach == null) {
                        // The next season is not cached, so a coroutine fetches it and receives
                        // alTerminar; with a cached one, its first episode is handed to alTerminar
                        // directly, and an empty season hands over nothing.
                        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new StreamCoroutine(this, sig, alTerminar, null, 13), 3);
                    } else {
                        ChannelEntry primero = (ChannelEntry) ListUtils.firstOrNull(cach.episodes);
                        if (primero != null) alTerminar.h(cach, primero);
                    }
                }
            } else {
                // The next episode goes to the front of history, and every older entry whose
                // titleId is this season is dropped, so each season keeps one entry.
                List<HistoryEntry> nueva = CharListUtils.singletonList(new HistoryEntry(System.currentTimeMillis(), siguiente.title, t.id, t.id, grupo, episodeLabel(t, siguiente), grupo));
                ArrayList<HistoryEntry> otras = new ArrayList<>();
                for (HistoryEntry h : (ArrayList<HistoryEntry>) TeleUtils.loadWatched(this)) {
                    if (!Objects.equals(h.titleId, t.id)) otras.add(h);
                }
                TeleUtils.saveWatched(this, ListUtils.plus(nueva, otras));
                // The new history list is saved and a delayed sync is scheduled.
                UnionSync.scheduleDelayedSync(this);
            }
        }
        ChannelEntry target;
        // Target choice: with no history, the first episode; when the last one is resumed or
        // unfinished, that one; when it is finished, the next one, wrapping to the first at season
        // end.
        if (watched < 0) {
            target = (ChannelEntry) ListUtils.firstOrNull(eps);
        } else if (startedElsewhere || !PlaybackStore.isVodWatched(this, eps.get(watched).title)) {
            target = eps.get(watched);
        } else {
            target = (ChannelEntry) ListUtils.getOrNull(watched + 1, eps);
            if (target == null) target = (ChannelEntry) ListUtils.firstOrNull(eps);
        }
        // A season number below 1 is shown as 1.
        int season = Math.max(t.minSeason, 1);
        if (target != null && t.available) {
            boolean sigue = startedElsewhere && target.title.equals(eps.get(watched).title);
            // For example, a half-seen episode 4 of season 2 gives "Seguir T2 E4", while a fresh
            // one gives "Ver T2 E4".
            ver.setText((sigue ? "Seguir" : "Ver") + " T" + season + " E" + target.position);
            ver.setOnClickListener(new TeleFichaClickListener(this, t, target, 1));
            ver.setVisibility(View.VISIBLE);
        }
        capitulosBoton.setVisibility(View.VISIBLE);
        // Focus falls back to the episodes button when no main button is shown, for example when
        // the season is unavailable or empty.
        if (foco) {
            if (ver.getVisibility() == View.VISIBLE) ver.requestFocus();
            else capitulosBoton.requestFocus();
        }
    }

    /**
     * Hides the main button and status before starting StreamCoroutine2 for id in the lifecycle
     * scope, so stale state does not show while it loads.
     */
    public final void loadDetails(String id) {
        ver.setVisibility(View.GONE);
        estado.setVisibility(View.GONE);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new StreamCoroutine2(this, id, null, 15), 3);
    }

    /** Pone en la pestaña de la temporada cuántos capítulos trae. */
    public final void updateSeasonCount(String seasonId) {
        // A missing tab or an uncached season leaves the tab unchanged.
        LinearLayout tab = (LinearLayout) temporadasCol.findViewWithTag(seasonId);
        if (tab != null) {
            SeriesDetail temporada = titulosCache.get(seasonId);
            if (temporada != null) {
                int total = temporada.episodes.size();
                View hijo = tab.getChildAt(1);
                ((TextView) hijo).setText(total == 1 ? "1 capítulo" : total + " capítulos");
            }
        }
    }

    /**
     * Returning true consumes the key; anything not handled here goes to the default dispatch at
     * the end.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent ev) {
        // With the panel closed, D-pad down may cross between lists through
        // TeleUtils.moveFocusAcrossLists, and it is consumed only when that returns true.
        if (episodios.getVisibility() != View.VISIBLE
                && ev.getAction() == KeyEvent.ACTION_DOWN
                && ev.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            View actual = getCurrentFocus();
            View dest = actual != null ? actual.focusSearch(View.FOCUS_DOWN) : null;
            if (actual != null && dest != null
                    && TeleUtils.moveFocusAcrossLists(actual, dest, View.FOCUS_DOWN)) {
                return true;
            }
        }
        if (episodios.getVisibility() == View.VISIBLE) {
            int codigo = ev.getKeyCode();
            // Back is consumed on both press and release, but only the release closes the panel,
            // so one press cannot close the activity as well.
            if (codigo == KeyEvent.KEYCODE_BACK) {
                if (ev.getAction() == KeyEvent.ACTION_UP) {
                    episodios.setVisibility(View.GONE);
                    findViewById(R.id.fichaScroll).setVisibility(View.VISIBLE);
                    SeriesDetail tit = tituloActual;
                    // After closing, the page may switch to the cached last-opened season;
                    // otherwise focus goes back to the episodes button.
                    if (tit != null && redirectToResume(tit)) return true;
                    capitulosBoton.requestFocus();
                }
                return true;
            }
            if (ev.getAction() == KeyEvent.ACTION_DOWN) {
                View foco = getCurrentFocus();
                // Izquierda en un capítulo vuelve a la columna de temporadas.
                if (ev.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                        && foco != null) {
                    ViewParent padre = foco.getParent();
                    if (padre == lista) {
                        View tab = temporadasCol.findViewWithTag(seasonSeleccionada);
                        if (tab != null) tab.requestFocus();
                        return true;
                    }
                }
                // Derecha en una temporada salta al primer capítulo.
                if (ev.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                        && foco != null) {
                    ViewParent padre = foco.getParent();
                    if (padre == temporadasCol) {
                        // Non-focusable rows, such as those of an unavailable season or the
                        // empty-season text, are skipped; a right press is consumed even when no
                        // row can take focus.
                        ArrayList<View> hijos = childrenOf(lista);
                        View primero = null;
                        for (View h : hijos) {
                            if (h.isFocusable()) { primero = h; break; }
                        }
                        if (primero != null) primero.requestFocus();
                        return true;
                    }
                }
                // Arriba y abajo recorren los capítulos; abajo en el último
                // pasa a la temporada siguiente.
                boolean abajo = ev.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN;
                if ((abajo || ev.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
                        && foco != null && foco.getParent() == lista) {
                    ArrayList<View> hijos = childrenOf(lista);
                    ArrayList<View> foci = new ArrayList<>();
                    for (View h : hijos) if (h.isFocusable()) foci.add(h);
                    // Focus moves among focusable rows only, one step in the pressed direction.
                    int idx = foci.indexOf(foco);
                    View siguiente = (View) ListUtils.getOrNull(idx + (abajo ? 1 : -1), foci);
                    if (siguiente != null) { siguiente.requestFocus(); return true; }
                    if (abajo && tituloActual != null) {
                        List<ErrorInfo> tmps = sortedSeasonEntries(tituloActual);
                        int pos = -1;
                        for (int i = 0; i < tmps.size(); i++) {
                            if (Objects.equals(tmps.get(i).id, seasonSeleccionada)) { pos = i; break; }
                        }
                        // With pos at -1, because the selected season is not in the list,
                        // getOrNull(0) picks the first season.
                        ErrorInfo sig = (ErrorInfo) ListUtils.getOrNull(pos + 1, tmps);
                        if (sig != null) {
                            String sid = sig.id;
                            // The pending job is cancelled and the season switched before
                            // selectSeason renders it with focus and paraVer true.
                            if (pendingJob != null) CoroutineLauncher.cancel(pendingJob);
                            seasonSeleccionada = sid;
                            View tab = temporadasCol.findViewWithTag(sid);
                            if (tab != null) tab.requestFocus();
                            selectSeason(true, true, sid);
                            return true;
                        }
                        // Down on the last episode of the last season, and up on the first
                        // episode, are consumed so focus stays in the list.
                        return true;
                    }
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(ev);
    }

    /** Los hijos de la lista de capítulos, en orden. */
    private ArrayList<View> childrenOf(ViewGroup grupo) {
        // Walks the indexes 0 until the child count of grupo, reading each child from lista.
        IndexRange rango = MathUtils.until(0, grupo.getChildCount());
        ArrayList<View> hijos = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(rango, 10));
        Iterator it = rango.iterator();
        while (true) {
            IndexIterator paso = (IndexIterator) it;
            if (!paso.hasMore) break;
            int i = paso.nextInt();
            hijos.add(lista.getChildAt(i));
        }
        return hijos;
    }

    /** Pinta la temporada elegida en su panel. En `mascara`, el bit 4 deja
     *  `paraVer` en false y el bit 8 deja la posición de foco en -1. */
    public static void renderEpisodes(TeleFichaActivity self, SeriesDetail t,
            boolean foco, boolean paraVer, int posFoco, int mascara) {
        // Bit 4 of mascara forces sinSaltar false and bit 8 forces posTicks to -1; for example,
        // mask 8 with posFoco 5 gives posTicks -1.
        boolean sinSaltar = (mascara & 4) != 0 ? false : paraVer;
        int posTicks = (mascara & 8) != 0 ? -1 : posFoco;
        float d = self.getResources().getDisplayMetrics().density;
        TextView tituloTemporada = (TextView) self.findViewById(R.id.episodiosTitulo);
        String posterUrl = t.posterUrl;
        String temporadaId = t.id;
        ArrayList<ChannelEntry> caps = t.episodes;
        // Seasons numbered below 1 are titled "Temporada 1".
        int numero = t.minSeason < 1 ? 1 : t.minSeason;
        tituloTemporada.setText(Strings.getFormatted("cine.temporada", "Temporada {n}", new Pair2[] {new Pair2("n", numero)}));

        // rendering is true only while the old rows are removed.
        self.rendering = true;
        self.lista.removeAllViews();
        self.rendering = false;
        ((ScrollView) self.findViewById(R.id.episodiosScroll)).scrollTo(0, 0);
        // El último capítulo visto de esta temporada, ya deduplicado.
        ArrayList<HistoryEntry> firstEpVisto = TeleUtils.dedupeItems(self, TeleUtils.loadWatched(self));
        String ultimoTitle = null;
        for (HistoryEntry h : firstEpVisto) {
            if (Objects.equals(h.seasonId, temporadaId)) { ultimoTitle = h.episodeId; break; }
        }
        View aEnfocar = null;
        ArrayList slots = new ArrayList<>();
        for (ChannelEntry p : caps) {
            ImageView miniatura = new ImageView(self);
            miniatura.setScaleType(ImageView.ScaleType.CENTER_CROP);
            miniatura.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            FrameLayout marco = new FrameLayout(self);
            // Each thumbnail box has a 6 dp rounded dark background and clips to its outline, so
            // both images get round corners.
            GradientDrawable acabado = new GradientDrawable();
            acabado.setCornerRadius(6 * d);
            acabado.setColor(0xFF262626);
            marco.setBackground(acabado);
            marco.setClipToOutline(true);
            // La portada de la temporada hace de relleno bajo la miniatura.
            if (posterUrl.length() > 0) {
                Context ctx = marco.getContext();
                ImageView portada = new ImageView(ctx);
                portada.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader cargador = Coil.imageLoader(portada.getContext());
                ImageRequest.Builder pedido = new ImageRequest.Builder(portada.getContext());
                pedido.data(posterUrl);
                pedido.target(portada);
                cargador.enqueue(pedido.build());
                marco.addView(portada, new FrameLayout.LayoutParams(-1, -1));
            }
            marco.addView(miniatura, new FrameLayout.LayoutParams(-1, -1));
            // Thumbnails come only from the thumbs map keyed by episode title; a row without one
            // shows the poster, or just the background.
            String thumb = self.thumbs.get(p.title);
            if (thumb != null) {
                ImageLoader cargador = Coil.imageLoader(miniatura.getContext());
                ImageRequest.Builder pedido = new ImageRequest.Builder(miniatura.getContext());
                pedido.data(thumb);
                pedido.target(miniatura); cargador.enqueue(pedido.build());
            }
            String cap = Strings.getFormatted("cine.capitulo", "Capítulo {n}", new Pair2[] {new Pair2("n", p.position)});
            TextView texto = new TextView(self);
            String vtitle = episodeTitle(p);
            // A custom name is prefixed with the number, for example "3. Pilot"; the generic name
            // is shown alone to avoid "3. Capítulo 3".
            texto.setText(vtitle.equals(cap) ? vtitle : p.position + ". " + vtitle);
            texto.setTextSize(16);
            texto.setTypeface(texto.getTypeface(), Typeface.BOLD);
            texto.setMaxLines(1);
            texto.setEllipsize(TextUtils.TruncateAt.END);
            texto.setTextColor(self.getColorStateList(R.color.tele_lista_texto));
            // Hereda el estado de la fila (foco, selección).
            texto.setDuplicateParentStateEnabled(true);
            // Visto si está marcado o pasa del 90 %; sin duración guardada se
            // estima con los minutos del capítulo.
            long pos = PlaybackStore.loadVodPosition(self, p.title);
            long dur = PlaybackStore.loadVodDuration(self, p.title);
            // p.rank is treated as minutes here, so with no stored duration a 45-minute episode
            // counts as 2,700,000 ms and is seen from 2,430,000 ms.
            long duracion = dur > 0 ? dur : 60000L * p.rank;
            boolean ya = PlaybackStore.isVodWatched(self, p.title)
                    || (pos > 0 && duracion > 0 && pos >= duracion * 0.9);

            TextView info = new TextView(self);
            // Episodes with no rank get a blank info line, which is then hidden.
            info.setText(p.rank > 0 ? formatDuration(p.rank) : "");
            info.setTextSize(13);
            info.setTextColor(self.getColorStateList(R.color.tele_lista_texto_suave));
            info.setDuplicateParentStateEnabled(true);
            info.setVisibility(StringUtils.isBlank(info.getText()) ? View.GONE : View.VISIBLE);
            LinearLayout texts = new LinearLayout(self);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setDuplicateParentStateEnabled(true);
            texts.addView(texto);
            LinearLayout.LayoutParams infoLp = new LinearLayout.LayoutParams(-2, -2);
            infoLp.topMargin = (int) (2 * d);
            texts.addView(info, infoLp);
            // Barra con el progreso del espectador en los capítulos empezados.
            if (ya || pos > 0 && duracion > 0) {
                Context ctx = texts.getContext();
                FrameLayout barra = new FrameLayout(ctx);
                GradientDrawable fondo = new GradientDrawable();
                fondo.setCornerRadius(2 * d);
                fondo.setColor(0x33FFFFFF);
                barra.setBackground(fondo);
                Context ctx2 = barra.getContext();
                View llena = new View(ctx2);
                GradientDrawable rojo = new GradientDrawable();
                rojo.setCornerRadius(2 * d);
                rojo.setColor(self.getColor(R.color.acento_tele));
                llena.setBackground(rojo);
                // The bar is 160 dp wide; a seen episode fills it, and a started one fills
                // pos/duration clamped to 3 %–100 %, so 30 of 45 minutes at density 2 gives about
                // 213 px.
                int ancho = ya ? (int) (160 * d)
                        : (int) (MathUtils.clamp((float) pos / duracion, 0.03f, 1f) * (int) (160 * d));
                barra.addView(llena, new FrameLayout.LayoutParams(ancho, -1));
                LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams((int) (160 * d), (int) (3 * d));
                bp.topMargin = (int) (6 * d);
                texts.addView(barra, bp);
            }
            LinearLayout fila = new LinearLayout(self);
            fila.setOrientation(LinearLayout.HORIZONTAL);
            fila.setGravity(Gravity.CENTER_VERTICAL);
            int relleno = (int) (16 * d);
            fila.setPadding(relleno, (int) (10 * d), relleno, (int) (10 * d));
            fila.setBackgroundResource(R.drawable.tele_capitulo);
            ViewGroup.MarginLayoutParams thumbLp = new LinearLayout.LayoutParams((int) (160 * d), (int) (90 * d));
            thumbLp.setMarginEnd(relleno);
            fila.addView(marco, thumbLp);
            fila.addView(texts, new LinearLayout.LayoutParams(0, -2, 1));

            // Rows of an unavailable season cannot take focus or clicks and are dimmed to 40 %.
            if (t.available) {
                fila.setFocusable(true);
                fila.setClickable(true);
                fila.setOnClickListener(new TeleFichaClickListener(self, t, p, 0));
            } else {
                fila.setAlpha(0.4f);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            lp.bottomMargin = (int) (4 * d);
            self.lista.addView(fila, lp);
            // The first focusable row is the default target, and the last-watched row replaces it
            // unless sinSaltar is set.
            if (p.title.equals(ultimoTitle) && !sinSaltar || aEnfocar == null) {
                if (fila.isFocusable()) aEnfocar = fila;
            }
            // Each episode and its thumbnail view are kept as a pair for the thumbnail job.
            slots.add(new kotlin.Pair(p, miniatura));
        }
        // Las miniaturas se cargan en segundo plano con un tope de 60 s.
        int gen = ++self.renderGeneration;
        String host = PlaybackStore.resolveServerHost(self);
        Ref.LongRef tempo = new Ref.LongRef();
        tempo.element = System.currentTimeMillis() + 60000L;
        // The deadline sits in a LongRef shared by the scroll listener and the job, so both work
        // on the same value.
        ScrollTimeoutListener listener = new ScrollTimeoutListener(tempo, 2);
        ViewTreeObserver viewTreeObserver = self.lista.getViewTreeObserver();
        viewTreeObserver.addOnScrollChangedListener(listener);
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(self);
        CoroutineLauncher.launch(scope, null, new PosterPrefetchJob(self, gen, tempo, slots, host, t, viewTreeObserver, listener, null, 1), 3);
        // Empty seasons show a single text row; it is not focusable, so focus falls back to the
        // season tab.
        if (caps.isEmpty()) {
            TextView vacio = new TextView(self);
            vacio.setText(Strings.getString("cine.sin_capitulos", "Esta temporada aún no trae capítulos."));
            vacio.setTextSize(15);
            vacio.setTextColor(0xFFA9AAAC);
            self.lista.addView(vacio);
        }
        // Sobre el capítulo y, si no, sobre la temporada.
        View destino = null;
        // The saved row index is used only when the last-watched episode is not in this season and
        // that row can take focus.
        if (posTicks >= 0) {
            boolean ultimoEnLista = false;
            for (ChannelEntry p : caps) {
                if (p.title.equals(ultimoTitle)) { ultimoEnLista = true; break; }
            }
            if (!ultimoEnLista) {
                View hijo = self.lista.getChildAt(posTicks);
                if (hijo != null && hijo.isFocusable()) destino = hijo;
            }
        }
        if (destino == null) destino = aEnfocar;
        if (foco) {
            // En el siguiente tick, con todos los episodios ya colocados.
            View objetivoFinal = destino != null ? destino
                    : self.temporadasCol.findViewWithTag(temporadaId);
            // With no focusable row the tab tagged with this season id gets focus; nothing here
            // handles the case where that tab is missing too.
            objetivoFinal.post(new ViewTask2(objetivoFinal, 7));
        }
    }

    /**
     * Never returns an empty list: with no seasons it builds one entry from minSeason (at least 1)
     * and the title id before sorting with SortComparator.
     */
    public static List<ErrorInfo> sortedSeasonEntries(SeriesDetail t) {
        ArrayList<ErrorInfo> tmps = t.seasons;
        return ListUtils.sortedWith(tmps.isEmpty()
                ? CharListUtils.singletonList(new ErrorInfo(
                        t.minSeason < 1 ? 1 : t.minSeason, t.id))
                : tmps, new SortComparator(23));
    }

    /** Etiqueta del capítulo: temporada y número. */
    public static String episodeLabel(SeriesDetail t, ChannelEntry p) {
        // A season of 0 or below drops the "T" prefix; with the default template, season 2 episode
        // 5 gives "T2 · Capítulo 5".
        int temporada = t.minSeason;
        String tmp = temporada > 0
                ? new StringBuilder("T").append(temporada).append(" · ").toString()
                : "";
        return tmp.concat(Strings.getFormatted("cine.capitulo", "Capítulo {n}", new Pair2[] {new Pair2("n", p.position)}));
    }

    /** "1 h 12 min", "1 h" o "42 min". */
    public static String formatDuration(int minutos) {
        if (minutos >= 60) {
            // Whole hours are dropped from the minutes, and " 0 min" is removed afterwards: 72
            // gives "1 h 12 min", 60 gives "1 h", 120 gives "2 h" and 42 gives "42 min".
            String txt = minutos / 60 + " h " + minutos % 60 + " min";
            return StringUtils2.replace(txt, " 0 min", "", false);
        }
        return minutos + " min";
    }

    /** El título del capítulo, o "Capítulo N" si no trae uno propio. */
    public static String episodeTitle(ChannelEntry p) {
        // The title is taken from logoUrl and trimmed; blank names, ones starting with "Capítulo"
        // or "Episodio" in any case, or ones matched by EPISODE_SUFFIX_PATTERN fall back to the
        // numbered label.
        String title = StringUtils.trim(p.logoUrl).toString();
        if (StringUtils.isBlank(title)
                || StringUtils2.startsWith(title, "Capítulo", true)
                || StringUtils2.startsWith(title, "Episodio", true)
                || CineCatalog.EPISODE_SUFFIX_PATTERN.containsMatchIn(title)) {
            return Strings.getFormatted("cine.capitulo", "Capítulo {n}", new Pair2[] {new Pair2("n", p.position)});
        }
        return title;
    }

    /**
     * Shows seasonId in the panel, using the cache when it can and loading the season otherwise.
     */
    public final void selectSeason(boolean foco, boolean paraVer, String seasonId) {
        seasonSeleccionada = seasonId;
        for (int i = 0; i < temporadasCol.getChildCount(); i++) {
            View v = temporadasCol.getChildAt(i);
            // Each tab is marked selected only when its tag equals seasonId.
            v.setSelected(Objects.equals(v.getTag(), seasonId));
        }
        View selected = temporadasCol.findViewWithTag(seasonId);
        if (selected != null) selected.post(new ViewTask2(selected, 8));
        SeriesDetail s = titulosCache.get(seasonId);
        if (s != null) {
            // Mask 8 drops the saved row index, so the last-watched or first row gets focus.
            renderEpisodes(this, s, foco, paraVer, 0, 8);
            return;
        }
        // The old rows are cleared so another season's episodes don't stay on screen while
        // SeasonLoader fetches this one.
        lista.removeAllViews();
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new SeasonLoader(this, seasonId, foco, paraVer, null), 3);
    }

    /** Refleja si el título está en Mi lista; el texto solo se muestra con foco. */
    public final void updateMyListButton() {
        String id = getIntent().getStringExtra("id");
        // The watchlist key is the intent id, or "" when the extra is missing.
        boolean estaEn = CharListUtils.isInWatchlist(this, id == null ? "" : id);
        boolean foco = miLista.isFocused();
        miLista.setText(foco ? "Mi lista" : "");
        miLista.setCompoundDrawablePadding(foco ? (int) (8 * getResources().getDisplayMetrics().density) : 0);
        miLista.setCompoundDrawablesRelativeWithIntrinsicBounds(
                estaEn ? R.drawable.ic_tele_en_lista : R.drawable.ic_tele_mas, 0, 0, 0);

        // Sin botón principal visible, sin margen al inicio.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                miLista.getLayoutParams();
        // Margin start is 12 dp when the main button is visible and 0 otherwise.
        lp.setMarginStart(ver.getVisibility() == View.VISIBLE
                ? (int) (12 * getResources().getDisplayMetrics().density) : 0);
    }

    /** Guarda el capítulo en el historial y como último abierto, y lo reproduce. */
    public final void addToHistory(SeriesDetail t, ChannelEntry p) {
        // The subtitle becomes "Temporada 2 · Capítulo 5" for a generic name or "T2 E5 · Pilot"
        // for a custom one; a season of 0 or less leaves it unchanged.
        String cap = Strings.getFormatted("cine.capitulo", "Capítulo {n}", new Pair2[] {new Pair2("n", p.position)});
        String subtitulo = episodeTitle(p);
        String nombre = episodeLabel(t, p);
        String seasonId = t.id;
        int temporada = t.minSeason;
        String nombreSerie = StringUtils.isBlank(titulo) ? t.title : titulo;
        if (temporada > 0) {
            subtitulo = subtitulo.equals(cap)
                    ? (Strings.getFormatted("cine.temporada", "Temporada {n}", new Pair2[] {new Pair2("n", temporada)}) + " · " + subtitulo)
                    : new StringBuilder("T").append(temporada).append(" E").append(p.position).append(" · ").append(subtitulo).toString();
        }
        // As in bindWatchButtons, the new entry goes to the front and other entries for this
        // season are dropped.
        List<HistoryEntry> nuevo = CharListUtils.singletonList(new HistoryEntry(System.currentTimeMillis(), p.title, seasonId, seasonId, nombreSerie, nombre, nombreSerie));
        ArrayList<HistoryEntry> vistas = new ArrayList<>();
        for (HistoryEntry h : (ArrayList<HistoryEntry>) TeleUtils.loadWatched(this)) {
            if (!Objects.equals(h.titleId, seasonId)) vistas.add(h);
        }
        TeleUtils.saveWatched(this, ListUtils.plus(nuevo, vistas));
        UnionSync.scheduleDelayedSync(this);
        // The last-opened season and episode are saved under the first-season title, which
        // redirectToResume and showDetails read back later.
        PlaybackStore.saveLastVod(this, CineCatalog.firstSeasonTitle(t), seasonId, p.title);
        // Playback opens last, once history and the resume target have been saved.
        CineCatalog.openMovie(this, p.title, seasonId, nombreSerie, subtitulo);
    }
}
