package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.text.Regex;

import tele.util.TeleUtils;

/**
 * The engine of CineCatalog (the Kotlin object the screens call, which runs the network members
 * on Dispatchers.IO and keeps sourceTag). The films and series catalogue ("Pelis y Series") of the app server: the VOD home rows and
 * carousels, title details (fichas) per film or season, search, episode thumbnails, the top-10
 * ranking and whether the catalogue is switched on at all. Images come from fixed paths under the
 * server host: /vod/cartel/ (poster), /vod/cartelg/ (big poster), /vod/ancha/ (landscape, built
 * by the fichas), /vod/logo/ (title logo).
 *
 * Server replies (JSON objects): /vod/inicio?pais= {filas:[{id,titulo,plataforma,destacada,
 * titulos:[title]}], carrusel:{peliculas:[title],series:[title]}}; /vod/top10?pais= {titulos};
 * /vod/buscar?q=&pagina= {resultados}; /vod/ficha?id= {detail}; /vod/fotos?id=&caps= {fotos:{id:url}};
 * /vod/activo {activo}. A title is {id, titulo|nombre, tipo, temporada, anio, cartel, generos|genero,
 * grande, vod, disponible}. The network members block: call them off the main thread.
 */
@SuppressWarnings("unchecked")
public final class CineRepo {
    private static final String TAG = "MisStreams";

    /** Generic episode names ("Capítulo 3", "Episode 4", "E05", "T1 E2"), shown as "Capítulo N" instead. */
    public static final Regex EPISODE_SUFFIX_PATTERN =
            new Regex("(?i)(^|\\s|-|·)((cap[ií]tulo|episodio|episode|ep\\.?)\\s*\\d+|(t\\d+\\s*)?e\\d+)\\s*$");


    /** Logo URL → true when it loaded, false when the server has none (HTTP error). */
    public static final Map<String, Boolean> logoMissing = new ConcurrentHashMap<>();

    /** Home carousels by kind ("peliculas", "series"), from the last home reply. */
    public static volatile Map<String, List<Title>> carousels = Collections.emptyMap();

    /** The last home reply read, or null. */
    public static volatile Home cachedHome;

    /** Top-10 title ids of the last ranking read, best first. */
    static volatile List<String> topIds = Collections.emptyList();

    private static volatile Boolean activeCache;
    private static final String PREFS = "misstreams", ACTIVE_KEY = "vod_activo";

    private CineRepo() {
    }

    /** One home reply: its rows (CatalogSection), its raw JSON (meta), when it was read. */
    public static final class Home {
        public final boolean success;
        public final List<CatalogSection> rows;
        public final JSONObject meta;
        public final long fetchedAt;
        public final Map<String, List<Title>> carousels;

        public Home(boolean success, List<CatalogSection> rows, JSONObject meta, long fetchedAt, Map<String, List<Title>> carousels) {
            this.success = success;
            this.rows = rows;
            this.meta = meta;
            this.fetchedAt = fetchedAt;
            this.carousels = carousels;
        }
    }

    // ---- images -------------------------------------------------------------------------

    public static String posterUrl(String base, String id) {
        return trimBase(base) + "/vod/cartel/" + id + ".jpg";
    }

    public static String gridPosterUrl(String base, Title title) {
        return trimBase(base) + "/vod/cartelg/" + title.id + ".jpg";
    }

    public static String logoUrl(String base, String id) {
        return trimBase(base) + "/vod/logo/" + id + ".png";
    }

    /**
     * Shows the title's logo in logoView and hides titleView once it loads; a logo known to be
     * missing (an earlier HTTP error) is not asked for again and the text title stays.
     */
    public static void loadLogo(ImageView logoView, TextView titleView, String base, String id) {
        String url = logoUrl(base, id);
        if (Boolean.FALSE.equals(logoMissing.get(url))) {
            logoView.setVisibility(android.view.View.GONE);
            titleView.setVisibility(android.view.View.VISIBLE);
            return;
        }
        h4.j_2 loader = h4.a_2.a(logoView.getContext());
        r4.i_2 request = new r4.i_2(logoView.getContext());
        request.c = url;
        request.g(logoView);
        request.e_2 = new RendererState(url, logoView, titleView, url, titleView, logoView);
        loader.b(request.b());
    }

    // ---- labels -------------------------------------------------------------------------

    public static String typeLabel(Title title) {
        return title.isSeries() ? Strings.get("cine.serie", "Serie") : Strings.get("cine.pelicula", "Película");
    }

    /** "es" → "Español"; unknown or blank codes come back as given (upper case). */
    public static String languageName(String code) {
        if (code == null || code.trim().isEmpty()) return "";
        String c = code.trim();
        String name = new Locale(c.length() > 3 ? c.substring(0, 2) : c).getDisplayLanguage(new Locale("es"));
        if (name == null || name.isEmpty() || name.equalsIgnoreCase(c)) return c.toUpperCase(Locale.ROOT);
        return name.substring(0, 1).toUpperCase(new Locale("es")) + name.substring(1);
    }

    /** History line of an episode: "T2 · Capítulo 5", or "Capítulo 5" without a season number. */
    public static String episodeLabel(int season, ChannelEntry chapter) {
        String cap = Strings.format("cine.capitulo", "Capítulo {n}", new g7.d_2("n", chapter.position));
        return season > 0 ? "T" + season + " · " + cap : cap;
    }

    /** "#3 en el top 10" for a ranked title, "" otherwise; a non-empty ranking replaces the cached one. */
    public static String rankText(String id, Collection<?> ranking) {
        List<?> ids = ranking != null && !ranking.isEmpty() ? new ArrayList<>(ranking) : topIds;
        int at = ids.indexOf(id);
        if (at < 0) return "";
        return Strings.format("cine.top", "#{n} en el top 10", new g7.d_2("n", at + 1));
    }

    /** The seasons sorted by number; a title without season list stands for its own season. */
    public static List<ErrorInfo> sortedSeasons(SeriesDetail t) {
        List<ErrorInfo> list = new ArrayList<>(t.seasons);
        if (list.isEmpty()) list.add(new ErrorInfo(Math.max(t.minSeason, 1), t.id));
        Collections.sort(list, Comparator.comparingInt(s -> s.number));
        return list;
    }

    /** The key a series is remembered under on the device: the id of its first season. */
    public static String firstSeasonTitle(SeriesDetail t) {
        return sortedSeasons(t).get(0).id;
    }

    /** "Temporada 1", "Temporada 2", … in season order. */
    public static List<String> seasonNames(SeriesDetail t) {
        List<String> names = new ArrayList<>();
        for (ErrorInfo s : sortedSeasons(t)) names.add(Strings.format("cine.temporada", "Temporada {n}", new g7.d_2("n", s.number)));
        return names;
    }

    // ---- navigation ---------------------------------------------------------------------

    /**
     * Plays a VOD in the player: vodId, serie (the season id, for episodes), titulo, datos (the
     * line under the title) and de (where it was opened from).
     */
    public static void openMovie(Context context, String vodId, String seasonId, String title, String line, String sourceTag) {
        Intent intent = new Intent(context, com.dorvaro.mirror.PlayerActivity.class)
                .putExtra("mode", "pelicula")
                .putExtra("vodId", vodId)
                .putExtra("titulo", title == null ? "" : title)
                .putExtra("datos", line == null ? "" : line)
                .putExtra("de", sourceTag == null ? "" : sourceTag);
        if (seasonId != null && !seasonId.isEmpty()) intent.putExtra("serie", seasonId);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- catalogue switch ---------------------------------------------------------------

    public static boolean isActiveCached() {
        Boolean b = activeCache;
        if (b == null) {
            Context ctx = ApiClient.appContext;
            if (ctx == null) return false;
            SharedPreferences p = ctx.getSharedPreferences(PREFS, 0);
            if (!p.contains(ACTIVE_KEY)) return false;
            b = p.getBoolean(ACTIVE_KEY, false);
            activeCache = b;
        }
        return b;
    }

    /** Asks the server whether the catalogue is on and remembers it; null when it can't be asked. */
    public static Boolean fetchAndStoreActive(String base) {
        try {
            boolean on = ApiClient.getJson(base, "/vod/activo").optBoolean("activo", false);
            activeCache = on;
            Context ctx = ApiClient.appContext;
            if (ctx != null) ctx.getSharedPreferences(PREFS, 0).edit().putBoolean(ACTIVE_KEY, on).apply();
            return on;
        } catch (Exception e) {
            Log.d(TAG, "cine activo: " + e);
            return null;
        }
    }

    /** True only when the server says the catalogue is on. */
    public static boolean checkActive(String host) {
        return Boolean.TRUE.equals(fetchAndStoreActive(host));
    }

    // ---- home ---------------------------------------------------------------------------

    /** The home rows, from memory while younger than maxAgeMs; a failed read falls back to any older copy, else null. */
    public static Home load(String base, long maxAgeMs) {
        Home home = cachedHome;
        if (home != null && System.currentTimeMillis() - home.fetchedAt < maxAgeMs) return home;
        try {
            String country = ApiClient.appContext != null ? CountryCodes.networkCountry(ApiClient.appContext) : "";
            JSONObject reply = ApiClient.getJson(base, "/vod/inicio?pais=" + ApiClient.encodeParam(country == null ? "" : country));
            home = parseHome(reply, System.currentTimeMillis());
            refreshTop(base, country);
            cachedHome = home;
            carousels = home.carousels;
            return home;
        } catch (Exception e) {
            Log.d(TAG, "cine inicio: " + e);
            return cachedHome;
        }
    }

    public static Home fetchHome(String base, long maxAgeMs) {
        return load(base, maxAgeMs);
    }

    /** Re-reads the home of the default server for a device and country, replacing the cached one; null on failure. */
    public static Home refreshHome(String deviceId, String country) {
        try {
            JSONObject reply = ApiClient.getJson(null, "/vod/inicio?pais=" + ApiClient.encodeParam(country == null ? "" : country)
                    + "&aparato=" + ApiClient.encodeParam(deviceId == null ? "" : deviceId));
            Home home = parseHome(reply, System.currentTimeMillis());
            cachedHome = home;
            carousels = home.carousels;
            return home;
        } catch (Exception e) {
            Log.d(TAG, "cine inicio: " + e);
            return null;
        }
    }

    /** Re-reads the top-10 ranking of the device's country from a server host; false on failure. */
    public static boolean refreshTop(String host, String country) {
        try {
            JSONObject top = ApiClient.getJson(host, "/vod/top10?pais=" + ApiClient.encodeParam(country == null ? "" : country));
            List<String> ids = new ArrayList<>();
            for (Title t : parseTitles(top.optJSONArray("titulos"))) ids.add(t.id);
            topIds = ids;
            return true;
        } catch (Exception e) {
            Log.d(TAG, "top10: " + e);
            return false;
        }
    }

    static Home parseHome(JSONObject reply, long now) {
        List<CatalogSection> rows = new ArrayList<>();
        JSONArray filas = reply.optJSONArray("filas");
        for (int i = 0; filas != null && i < filas.length(); i++) {
            JSONObject f = filas.optJSONObject(i);
            if (f == null) continue;
            List<Title> items = parseTitles(f.optJSONArray("titulos"));
            if (items.isEmpty()) continue;
            String name = f.optString("titulo", f.optString("nombre"));
            rows.add(new CatalogSection(f.optString("id", name), name, f.optString("plataforma"), items, f.optBoolean("destacada", false)));
        }
        Map<String, List<Title>> byKind = new LinkedHashMap<>();
        JSONObject carrusel = reply.optJSONObject("carrusel");
        if (carrusel != null) {
            byKind.put("peliculas", parseTitles(carrusel.optJSONArray("peliculas")));
            byKind.put("series", parseTitles(carrusel.optJSONArray("series")));
        } else {
            // Without an explicit carousel, the first ten titles of each kind that have a big poster.
            List<Title> films = new ArrayList<>(), series = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            for (CatalogSection s : rows) {
                for (Object o : s.items) {
                    Title t = (Title) o;
                    if (!t.hasBig || !seen.add(t.id)) continue;
                    List<Title> to = t.isSeries() ? series : films;
                    if (to.size() < 10) to.add(t);
                }
            }
            byKind.put("peliculas", films);
            byKind.put("series", series);
        }
        return new Home(true, rows, reply, now, Collections.unmodifiableMap(byKind));
    }

    /** The home rows of a country as the TV home takes them (HomeRow: id, title, titles); null on failure. */
    public static List<HomeRow> fetchCountryHome(String host, String country) {
        try {
            JSONObject reply = ApiClient.getJson(host, "/vod/inicio?pais=" + ApiClient.encodeParam(country == null ? "" : country));
            Home home = parseHome(reply, System.currentTimeMillis());
            cachedHome = home;
            carousels = home.carousels;
            List<HomeRow> out = new ArrayList<>();
            for (CatalogSection s : home.rows) out.add(new HomeRow(s.key, s.name, (List<Title>) s.items));
            refreshTop(host, country);
            return out;
        } catch (Exception e) {
            Log.d(TAG, "cine inicio pais: " + e);
            return null;
        }
    }

    /** A page of search results for a query (page "" or null is the first); null on failure. */
    public static CatalogPage fetchSearchPage(String host, String query, String page) {
        try {
            String p = page == null || page.isEmpty() ? "1" : page;
            JSONObject reply = ApiClient.getJson(host, "/vod/buscar?q=" + ApiClient.encodeParam(query) + "&pagina=" + ApiClient.encodeParam(p));
            return new CatalogPage(query, parseTitles(reply.optJSONArray("resultados")));
        } catch (Exception e) {
            Log.d(TAG, "cine buscar: " + e);
            return null;
        }
    }

    /** (page, error) of a title: its page lists the titles the server finds similar; the page is null when it failed. */
    public static g7.d_2 fetchTitlePage(String host, String id) {
        kotlin.Pair<String, SeriesDetail> r = fetchDetail(host, id);
        SeriesDetail d = r.getSecond();
        if (d == null) return new g7.d_2(null, r.getFirst());
        return new g7.d_2(new CatalogPage(id, (List<Title>) d.similar), null);
    }

    private static Home snapshotHome;
    private static Snapshot snapshot;

    /**
     * The TV home's view of a home read: changed tells whether there is a catalogue to show, entries
     * are the rows by key and items the rows in order. The same Snapshot object comes back for the
     * same read, so the TV draws it once. Null for no read.
     */
    public static synchronized Snapshot snapshotOf(Home home) {
        if (home == null) return null;
        if (home == snapshotHome && snapshot != null) return snapshot;
        java.util.LinkedHashMap<String, CatalogSection> byKey = new java.util.LinkedHashMap<>();
        for (CatalogSection s : home.rows) byKey.put(s.key, s);
        snapshot = new Snapshot(!home.rows.isEmpty(), byKey, new ArrayList<>(home.rows));
        snapshotHome = home;
        return snapshot;
    }

    /** New titles across the home rows, each once, for the search screen's "nuevas" group. */
    public static List<Title> mergeCatalog(Home home) {
        if (home == null) return Collections.emptyList();
        List<Title> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (CatalogSection s : home.rows) {
            if (!s.name.toLowerCase(Locale.ROOT).contains("estreno") && !s.name.toLowerCase(Locale.ROOT).contains("nuev")) continue;
            for (Object o : s.items) if (seen.add(((Title) o).id)) out.add((Title) o);
        }
        return out;
    }

    /** The "Seguir viendo" row of the device's history (deduplicated), or nothing when empty. */
    public static List<CatalogSection> recentRows(Context context) {
        ArrayList entries = TeleUtils.dedupeItems(context, TeleUtils.loadWatched(context));
        if (entries.isEmpty()) return Collections.emptyList();
        return Collections.singletonList(new CatalogSection("seguir", Strings.get("cine.seguir_viendo", "Seguir viendo"), "", entries, false));
    }

    // ---- search, details, photos ------------------------------------------------------------

    /** Search results (first page); null when the server can't be reached. */
    public static List<Title> fetchPageItems(String host, String query) {
        try {
            JSONObject reply = ApiClient.getJson(host, "/vod/buscar?q=" + ApiClient.encodeParam(query) + "&pagina=1");
            return parseTitles(reply.optJSONArray("resultados"));
        } catch (Exception e) {
            Log.d(TAG, "cine buscar: " + e);
            return null;
        }
    }

    /** Page {@code page} (from 1) of the server's search for query; null when it failed. */
    public static List<Title> fetchPageItems(String host, String query, int page) {
        try {
            JSONObject reply = ApiClient.getJson(host, "/vod/buscar?q=" + ApiClient.encodeParam(query) + "&pagina=" + page);
            return parseTitles(reply.optJSONArray("resultados"));
        } catch (Exception e) {
            Log.d(TAG, "cine buscar: " + e);
            return null;
        }
    }

    /** (error, detail) of a film or season: the detail is null and the error says why when it failed. */
    public static Pair<String, SeriesDetail> fetchDetail(String host, String id) {
        try {
            JSONObject reply = ApiClient.getJson(host, "/vod/ficha?id=" + ApiClient.encodeParam(id));
            if (reply.has("ok") && !reply.optBoolean("ok")) return new Pair<>(reply.optString("error", "no disponible"), null);
            return new Pair<>(null, parseDetail(reply, id));
        } catch (Exception e) {
            Log.d(TAG, "cine ficha: " + e);
            return new Pair<>(String.valueOf(e.getMessage()), null);
        }
    }

    /** Thumbnails of episodes of a season: episode id → absolute image URL (missing ones left out). */
    public static Map<String, String> fetchPhotos(String host, String seasonId, List<String> episodeIds) {
        Map<String, String> out = new HashMap<>();
        if (episodeIds == null || episodeIds.isEmpty()) return out;
        try {
            JSONObject reply = ApiClient.getJson(host, "/vod/fotos?id=" + ApiClient.encodeParam(seasonId)
                    + "&caps=" + ApiClient.encodeParam(android.text.TextUtils.join(",", episodeIds)));
            JSONObject fotos = reply.optJSONObject("fotos");
            if (fotos == null) return out;
            for (String ep : episodeIds) {
                String url = fotos.optString(ep, "");
                if (url.isEmpty()) continue;
                out.put(ep, url.startsWith("/") ? trimBase(host) + url : url);
            }
        } catch (Exception e) {
            Log.d(TAG, "cine fotos: " + e);
        }
        return out;
    }

    /** One row of the home by its key, or null. */
    public static CatalogSection fetchSection(String host, String key, long maxAgeMs) {
        Home home = load(host, maxAgeMs);
        if (home == null) return null;
        for (CatalogSection s : home.rows) if (s.key.equals(key)) return s;
        return null;
    }

    // ---- JSON ---------------------------------------------------------------------------

    public static List<Title> parseTitles(JSONArray array) {
        List<Title> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null && !o.optString("id").isEmpty()) out.add(parseTitle(o));
        }
        return out;
    }

    public static Title parseTitle(JSONObject o) {
        return new Title(o.optString("id"), o.optString("titulo", o.optString("nombre")), normalType(o.optString("tipo")),
                o.optInt("temporada"), o.optInt("anio"), o.optBoolean("cartel", true), strings(o, "generos", "genero"),
                o.optBoolean("grande", false), o.optString("vod"), o.optBoolean("disponible", true));
    }

    public static SeriesDetail parseDetail(JSONObject o, String id) {
        List<ErrorInfo> seasons = new ArrayList<>();
        JSONArray ts = o.optJSONArray("temporadas");
        for (int i = 0; ts != null && i < ts.length(); i++) {
            JSONObject s = ts.optJSONObject(i);
            if (s != null) seasons.add(new ErrorInfo(s.optInt("numero", i + 1), s.optString("id")));
        }
        List<ChannelEntry> episodes = new ArrayList<>();
        JSONArray eps = o.optJSONArray("capitulos");
        if (eps == null) eps = o.optJSONArray("episodios");
        for (int i = 0; eps != null && i < eps.length(); i++) {
            JSONObject e = eps.optJSONObject(i);
            if (e != null) episodes.add(new ChannelEntry(e.optString("id"), e.optInt("numero", i + 1), e.optString("nombre"), e.optInt("minutos")));
        }
        String type = normalType(o.optString("tipo", episodes.isEmpty() && seasons.isEmpty() ? "pelicula" : "serie"));
        return new SeriesDetail(o.optString("id", id), o.optString("titulo", o.optString("nombre")), o.optString("sinopsis"), type,
                o.optInt("anio"), o.optInt("minutos"), o.optInt("temporada"), o.optString("cartel_url"),
                strings(o, "generos", "genero"), strings(o, "audios", null), o.optBoolean("disponible", true),
                seasons, episodes, parseTitles(o.optJSONArray("parecidos")));
    }

    static String normalType(String tipo) {
        String t = tipo == null ? "" : tipo.trim().toLowerCase(Locale.ROOT);
        if (t.equals("series") || t.equals("serie")) return "serie";
        if (t.equals("peli") || t.equals("pelicula") || t.equals("película") || t.isEmpty()) return "pelicula";
        return t;
    }

    static List<String> strings(JSONObject o, String arrayKey, String singleKey) {
        List<String> out = new ArrayList<>();
        JSONArray a = o.optJSONArray(arrayKey);
        for (int i = 0; a != null && i < a.length(); i++) {
            String s = a.optString(i, "");
            if (!s.isEmpty()) out.add(s);
        }
        if (out.isEmpty() && singleKey != null && !o.optString(singleKey).isEmpty()) out.add(o.optString(singleKey));
        return out;
    }

    static String trimBase(String base) {
        if (base == null) return "";
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }
}
