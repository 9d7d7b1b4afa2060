package app.ui2;

import android.content.Context;
import com.dorvaro.mirror.Nativo;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.Lazy;
import kotlin.coroutines.Continuation;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app server's client (app.ApiClient is this object too). Every URL is the server host from
 * RelayRouter plus a path; DeviceInfo.buildQuery rides on every request, and every reply passes
 * ForcedUpdateManager.handleForcedResponse first. The static members block; the ones taking a
 * trailing Continuation are the suspend entry points and run the request on Dispatchers.IO.
 */
public final class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient(), instance = INSTANCE;
    public static volatile Context appContext;
    public static volatile SkyConfig config;
    public static final Lazy apiKey = kotlin.LazyKt.lazy(() -> Nativo.INSTANCE.getKey());
    public static volatile int connectTimeoutMs = 8000;
    public static final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "api"); t.setDaemon(true); return t; });
    // Seconds between heartbeats that the server's session reply asks for; 0 = none.
    public static volatile int pollSeconds, heartbeatSeconds;
    public static volatile kotlin.Function cutListener;
    static volatile String channelsKey;

    /** A reply: status code and body text. */
    public static final class Reply {
        public final int code;
        public final String body;
        Reply(int code, String body) { this.code = code; this.body = body; }
        JSONObject json() throws IOException {
            if (code < 200 || code >= 300) throw new IOException("HTTP " + code + " " + body);
            try { return new JSONObject(body); } catch (Exception e) { throw new IOException("respuesta ilegible", e); }
        }
    }

    /** Channels remembered from an earlier fetch; savedAt is wall-clock ms. */
    public static final class ChannelListing {
        public final long savedAt;
        public final List<Channel2> channels;
        ChannelListing(long savedAt, List<Channel2> channels) { this.savedAt = savedAt; this.channels = channels; }
    }

    public static final class TemporalChange {
        public final long version, intervalSeconds;
        TemporalChange(long version, long intervalSeconds) { this.version = version; this.intervalSeconds = intervalSeconds; }
    }

    public static final class StreamLink {
        public final String stream, ref, keyId, key, type, auth;
        StreamLink(JSONObject o) {
            stream = opt(o, "stream"); ref = o.optString("ref"); keyId = o.optString("kid"); key = o.optString("llave"); type = o.optString("tipo"); auth = o.optString("auth");
        }
    }

    public static void init(Context context) { initialize(context); }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EventBatcher.attach(appContext);
    }

    /** The sky_config JSON (see SkyConfig) becomes config; conectarMs also sets the connect timeout. */
    public static void applyConfig(JSONObject o) {
        int connectMs = o.optInt("conectarMs", 0);
        config = new SkyConfig(list(o.optJSONArray("adHosts")), list(o.optJSONArray("videoHints")), o.optInt("arranqueS", 0),
                list(o.optJSONArray("sinXrw")), o.optString("sinXrwJs", ""), list(o.optJSONArray("sinVideo")), list(o.optJSONArray("certRotos")),
                map(o.optJSONObject("marcosLentos")), connectMs, map(o.optJSONObject("conectarMsPorCasa")), o.optInt("opcionCarreraMs", 0));
        if (connectMs > 0) connectTimeoutMs = connectMs;
    }

    public static void applyHeaders(HttpURLConnection conn) {
        Context ctx = appContext;
        conn.setRequestProperty("Accept", "application/json");
        if (ctx == null) return;
        conn.setRequestProperty("X-Version", String.valueOf(DeviceInfo.appVersionCode(ctx)));
        String cred = CredentialManager.getCredential(ctx);
        if (cred != null && !cred.isEmpty()) conn.setRequestProperty("X-Cred", cred);
    }

    public static String encodeParam(String s) {
        try { return URLEncoder.encode(s == null ? "" : s, "UTF-8"); } catch (Exception e) { return ""; }
    }

    static String host(String host) {
        if (host == null || host.isEmpty()) host = RelayRouter.resolveServerHost(appContext);
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /** Sends one request (GET when body is null) and reads the reply, error bodies included. */
    public static Reply send(String url, String method, byte[] body) throws IOException {
        Context ctx = appContext;
        if (ctx != null) {
            String q = DeviceInfo.buildQuery(ctx);
            url = url + (url.indexOf('?') >= 0 ? q : "?" + q.substring(Math.min(1, q.length())));
        }
        String target = RelayRouter.rewriteToCurrentHost(url);
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        try {
            conn.setConnectTimeout(connectTimeoutMs);
            conn.setReadTimeout(20000);
            applyHeaders(conn);
            if (body != null) {
                conn.setRequestMethod(method);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            }
            int code;
            try {
                if (body != null) {
                    try (OutputStream out = conn.getOutputStream()) { out.write(body); }
                }
                code = conn.getResponseCode();
            } catch (IOException e) {
                RelayRouter.requestFailed(target);
                throw e;
            }
            if (ForcedUpdateManager.handleForcedResponse(conn, code)) return new Reply(code, "");
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            String text = in == null ? "" : read(in);
            if (code >= 400) notice(text);
            if (code == 401 && ctx != null) CredentialManager.INSTANCE.rejectCredential(ctx);
            return new Reply(code, text);
        } finally {
            conn.disconnect();
        }
    }

    static void notice(String body) {
        try {
            String text = new JSONObject(body).optString("aviso");
            if (!text.isEmpty()) ServerStatus.set(text);
        } catch (Exception ignored) {
        }
    }

    static String read(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }

    public static String request(String url) throws Exception {
        Reply r = send(url, "GET", null);
        if (r.code < 200 || r.code >= 300) throw new IOException("HTTP " + r.code);
        return r.body;
    }

    public static String fetchText(String url) throws Exception { return request(url); }

    public static JSONObject getJson(String host, String pathAndQuery) throws Exception { return send(host(host) + pathAndQuery, "GET", null).json(); }

    /** The reply's JSON whatever its status (failures carry "error"), or null when there is none. */
    public static JSONObject postJsonObject(String host, String path, JSONObject body) {
        try {
            return new JSONObject(send(host(host) + path, "POST", body.toString().getBytes(StandardCharsets.UTF_8)).body);
        } catch (Exception e) {
            return null;
        }
    }

    /** The event queue's flush: 200 ok, 410 stop, 413 too big, 429 later. */
    public static int postBatch(byte[] bytes, String host) throws Exception { return send(host(host) + "/lotes", "POST", bytes).code; }

    public static JSONObject postChip(byte[] bytes, String host) throws Exception {
        Reply r = send(host(host) + "/chip", "POST", bytes);
        return r.code == 200 ? new JSONObject(r.body.isEmpty() ? "{}" : r.body) : null;
    }

    /** (status code, challenge); the challenge is "" when the server has none. */
    public static g7.d_2 fetchChipStatus(String host) throws Exception {
        Reply r = send(host(host) + "/chip/reto", "GET", null);
        String reto = "";
        if (r.code == 200) try { reto = new JSONObject(r.body).optString("reto"); } catch (Exception ignored) { }
        return new g7.d_2(r.code, reto);
    }

    /** The credential for this install ("a.b.<issued s>.d"), or null. */
    public static String registerDevice(String server, String installId, String version) throws Exception {
        JSONObject o = postJsonObject(server, "/registro", new JSONObject().put("id", installId).put("v", version));
        String cred = o == null ? "" : o.optString("cred");
        return cred.isEmpty() ? null : cred;
    }

    public static String fetchCountrySelector(String host) throws Exception {
        Reply r = send(host(host) + "/paises", "GET", null);
        r.json();
        return r.body;
    }

    public static String getCountries(String base) throws Exception { return fetchCountrySelector(base); }

    public static ChannelList fetchChannels(String base) throws Exception { return fetchChannels(base, null, false, false); }

    public static ChannelList fetchChannels(String base, String token, boolean showAll) throws Exception { return fetchChannels(base, token, showAll, false); }

    /** The channel list; each fetch is kept (Registry.cache and canales_guardados.txt) for cachedChannels. */
    public static ChannelList fetchChannels(String base, String token, boolean showAll, boolean force) throws Exception {
        String key = host(base) + "/canales" + (showAll ? "?todos=1" : "");
        String url = key + (showAll ? "&" : "?") + "forzar=" + (force ? 1 : 0) + (token != null && !token.isEmpty() ? "&ficha=" + encodeParam(token) : "");
        Reply r = send(url, "GET", null);
        r.json();
        List<Channel2> channels = leerCanales(r.body);
        // The reply's own shelves, total and per-country counts travel with the list.
        ChannelList list;
        try { list = ChannelList.read(new JSONObject(r.body), channels); } catch (JSONException e) { list = new ChannelList(channels, null, null, null); }
        long now = System.currentTimeMillis();
        synchronized (Registry.INSTANCE) { Registry.cache.put(key, new TimedItems(now, list)); }
        channelsKey = key;
        Context ctx = appContext;
        if (ctx != null) try { java.nio.file.Files.write(new File(ctx.getFilesDir(), "canales_guardados.txt").toPath(), (key + "\n" + r.body).getBytes(StandardCharsets.UTF_8)); } catch (Exception ignored) { }
        return list;
    }

    /** The phone home in one call: the channel list of the query, then the schedule (menu); force skips the server's caches. */
    public static HomeData fetchHome(String base, HomeQuery query, boolean force) throws Exception {
        ChannelList channels = fetchChannels(base, query.token, query.showAll, force);
        return new HomeData(channels, loadMenu(base, null, force));
    }

    /** The last fetched channels for key (null: the last list fetched) if at most maxAgeMs old (any age when anyAge). */
    @SuppressWarnings("unchecked")
    public static ChannelListing cachedChannels(long maxAgeMs, String key, boolean anyAge) {
        TimedItems t;
        synchronized (Registry.INSTANCE) {
            Object k = key != null ? key : channelsKey;
            if (k == null && Registry.cache.size() == 1) k = Registry.cache.keySet().iterator().next();
            t = k == null ? null : (TimedItems) Registry.cache.get(k);
        }
        if (t == null || t.items.isEmpty() || (!anyAge && System.currentTimeMillis() - t.timestamp > maxAgeMs)) return null;
        return new ChannelListing(t.timestamp, t.items);
    }

    /**
     * The live menu (schedule) from the server: /menu, or in developer mode the own one
     * (/menu?propia=1); force asks the server for a fresh one. The menu is kept in the menu file
     * and MenuCache (MenuCache.store). Blocking: call it off the main thread.
     */
    public static SyncResult loadMenu(String host, StartupTimer reporter, boolean force) throws Exception {
        Context ctx = appContext;
        boolean own = ctx != null && RelayRouter.isDeveloperMode(ctx);
        String url = host(host) + "/menu" + (own ? "?propia=1" : "") + (force ? (own ? "&" : "?") + "forzar=1" : "");
        String text = request(url);
        if (reporter != null) reporter.mark("menu");
        SyncResult menu = MatchData.parse(text, null, System.currentTimeMillis() / 1000);
        if (ctx != null) MenuCache.store(ctx, menu, text, own ? "propia" : "");
        return menu;
    }

    /** Suspend form of loadMenu (SuspendContinuation2 resumes it): the same read on the IO dispatcher. */
    public final Object loadMenu(String host, StartupTimer reporter, boolean force, boolean unused, Continuation c) {
        return io(c, () -> loadMenu(host, reporter, force));
    }

    /**
     * Reads a menu (schedule) text, see MatchData.parse. Mask bit 2 means no channel id was given.
     * A menu without "generado" counts as fetched at an unknown time (0).
     */
    public static SyncResult parseSyncResult(String text, String channelId, int mask) throws JSONException {
        return MatchData.parse(text, (mask & 2) != 0 ? null : channelId, 0L);
    }

    /** Parses the /canales reply. */
    public static List<Channel2> leerCanales(String text) {
        List<Channel2> out = new ArrayList<>();
        JSONArray a;
        try { JSONObject root = new JSONObject(text); a = root.optJSONArray("canales"); DeviceState.apply(root); } catch (Exception e) { return out; }
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject c = a.optJSONObject(i);
            if (c == null || c.optString("id").isEmpty()) continue;
            String opens = opt(c, "abre");
            out.add(new Channel2(c.optString("id"), c.optString("nombre", c.optString("id")), c.optString("url"), c.optString("carpeta"), c.optString("modo"),
                    c.optString("categoria"), c.optString("receta"), c.optString("seccion"), c.optString("marca"), c.optString("cdn"), c.optString("estado"),
                    c.optLong("visto"), c.optString("motivo"), (float) c.optDouble("opacidad", 1.0), list(c.optJSONArray("respaldos")), c.optString("pais"),
                    c.optBoolean("prioridad"), opt(c, "logo"), c.optString("logo_fondo"), map(c.optJSONObject("ranuras")), c.optBoolean("pais_seguro"),
                    opens == null ? null : Boolean.valueOf(c.optBoolean("abre")), c.optInt("orden", i)));
        }
        return out;
    }

    public static TemporalChange getTemporalChange(String host) {
        try {
            JSONObject o = getJson(host, "/destacado/cambio");
            return new TemporalChange(o.optLong("v"), o.optLong("cada_s", 30));
        } catch (Exception e) {
            return null;
        }
    }

    /** The published version (/version), or null when the server does not answer. */
    public static UpdateInfo getVersionInfo(String serverHost) {
        try {
            JSONObject o = getJson(serverHost, "/version");
            return new UpdateInfo(o.optLong("code"), o.optString("name"), o.optString("url"), o.optString("sha256"), list(o.optJSONArray("cambios")), o.optString("nota"), o.optLong("minima"));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getArcadePass(String host) throws Exception { return getJson(host, "/arcade/pase").optString("pase"); }

    public static String fetchPase(String deviceId) throws Exception { return getJson(null, "/pase/web?aparato=" + encodeParam(deviceId)).optString("pase"); }

    /** The recipe's final URL, or null while the server has not prepared it. */
    public static String getRecipe(String plan, String recipe) throws Exception {
        Reply r = send(host(null) + "/receta?plan=" + encodeParam(plan) + "&receta=" + encodeParam(recipe), "GET", null);
        if (r.code == 404) return null;
        String url = r.json().optString("url");
        return url.isEmpty() ? null : url;
    }

    public static void loadChannel(String plan) throws Exception {
        Reply r = send(host(null) + "/receta/preparar", "POST", new JSONObject().put("plan", plan).put("via", "canales").toString().getBytes(StandardCharsets.UTF_8));
        if (r.code < 200 || r.code >= 300) throw new IOException("HTTP " + r.code + " " + r.body);
    }

    public static void loadContent(String plan) throws Exception {
        Reply r = send(host(null) + "/receta/preparar", "POST", new JSONObject().put("plan", plan).put("via", "general").toString().getBytes(StandardCharsets.UTF_8));
        if (r.code < 200 || r.code >= 300) throw new IOException("HTTP " + r.code + " " + r.body);
    }

    public static StreamLink resolveStream(String url, String target, boolean renew) throws Exception {
        return new StreamLink(getJson(null, "/resolver?url=" + encodeParam(url) + "&destino=" + encodeParam(target) + (renew ? "&renovar=1" : "")));
    }

    public static JSONObject getVodPlay(String server, String id, String type) throws Exception {
        return getJson(server, "/vod/play?id=" + encodeParam(id) + "&tipo=" + encodeParam(type));
    }

    public static JSONObject getPerelman(String pulse, String channel, String plan, long seconds) {
        try {
            return getJson(null, "/vod/perelman?pulso=" + encodeParam(pulse) + "&canal=" + encodeParam(channel) + "&plan=" + encodeParam(plan) + "&s=" + seconds);
        } catch (Exception e) {
            return null;
        }
    }

    public static void sendDebug(String host, String query) throws Exception { send(host(host) + "/debug?msg=" + encodeParam(query), "GET", null); }

    // Suspend entry points (trailing Continuation): the request runs on Dispatchers.IO.

    public final Object getArcadePass(String host, Continuation c) { return io(c, () -> getArcadePass(host)); }

    public final Object getTemporalChange(String host, Continuation c) { return io(c, () -> getTemporalChange(host)); }

    public final Object getVodPlay(String server, String id, String type, Continuation c) { return io(c, () -> getVodPlay(server, id, type)); }

    public final Object getPerelman(String pulse, String channel, String plan, long seconds, Continuation c) { return io(c, () -> getPerelman(pulse, channel, plan, seconds)); }

    public final Object sendDebug(String host, String query, Continuation c) { return io(c, () -> { sendDebug(host, query); return kotlin.Unit.INSTANCE; }); }

    public final Object loadChannels(String base, String token, boolean showAll, boolean force, Continuation c) { return io(c, () -> fetchChannels(base, token, showAll, force)); }

    /** The account of this device: /cuenta?aparato=…&pais=…&refrescar=1 */
    public final Object getAccount(String host, String deviceId, String country, String version, boolean refresh, String token, Continuation c) {
        return io(c, () -> getJson(host, "/cuenta?aparato=" + encodeParam(deviceId) + "&pais=" + encodeParam(country) + (refresh ? "&refrescar=1" : "") + (token != null ? "&ficha=" + encodeParam(token) : "")));
    }

    public final Object getDirectStream(String host, String id, Continuation c) { return io(c, () -> getJson(host, "/directo?id=" + encodeParam(id))); }

    public final Object getFallback(String host, String id, Continuation c) { return io(c, () -> getJson(host, "/respaldo?id=" + encodeParam(id))); }

    public final Object getPresence(String host, String id, Continuation c) { return io(c, () -> getJson(host, "/presencia?id=" + encodeParam(id))); }

    public final Object getTop10(String host, String country, Continuation c) { return io(c, () -> getJson(host, "/vod/top10?pais=" + encodeParam(country))); }

    public final Object getVodHome(String host, String country, Continuation c) { return io(c, () -> getJson(host, "/vod/inicio?pais=" + encodeParam(country))); }

    public final Object searchVod(String host, String query, String page, Continuation c) {
        return io(c, () -> getJson(host, "/vod/buscar?q=" + encodeParam(query) + "&pagina=" + encodeParam(page == null ? "1" : page)));
    }

    public final Object getVodCaptions(String host, String id, String lang, Continuation c) {
        return io(c, () -> getJson(host, "/vod/subtitulos?id=" + encodeParam(id) + "&idioma=" + encodeParam(lang)));
    }

    public final Object getVodNext(String host, String id, String type, long seconds, String season, Continuation c) {
        return io(c, () -> getJson(host, "/vod/siguiente?id=" + encodeParam(id) + "&tipo=" + encodeParam(type) + "&s=" + seconds + (season != null ? "&temporada=" + encodeParam(season) : "")));
    }

    public final Object listRecordings(String host, Continuation c) { return io(c, () -> getJson(host, "/grabaciones")); }

    /** Opens a viewing session; the reply's latido_s / latido_peli_s set the heartbeats. */
    public final Object openSession(String host, JSONObject body, Continuation c) {
        return io(c, () -> {
            JSONObject o = postJsonObject(host, "/sesion", body == null ? new JSONObject() : body);
            if (o != null) {
                pollSeconds = o.optInt("latido_s", pollSeconds);
                heartbeatSeconds = o.optInt("latido_peli_s", heartbeatSeconds);
            }
            return o;
        });
    }

    public final Object reportViewing(String host, JSONObject body, Continuation c) { return io(c, () -> postJsonObject(host, "/viendo", body == null ? new JSONObject() : body)); }

    public final Object reportWatch(String host, String id, String type, long positionMs, Continuation c) {
        return io(c, () -> postJsonObject(host, "/vod/visto", new JSONObject().put("id", id).put("tipo", type).put("pos_ms", positionMs)));
    }

    public final Object sendDebugLog(String host, String text, Continuation c) { return io(c, () -> postJsonObject(host, "/debug/log", new JSONObject().put("texto", text))); }

    public final Object sendProbe(String host, JSONObject body, Continuation c) { return io(c, () -> postJsonObject(host, "/sonda", body == null ? new JSONObject() : body)); }

    public final Object sendVodFailure(String host, String id, String reason, Continuation c) {
        return io(c, () -> postJsonObject(host, "/vod/fallo", new JSONObject().put("id", id).put("motivo", reason)));
    }

    interface Io { Object run() throws Exception; }

    static Object io(Continuation c, Io f) {
        return kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), (scope, k) -> {
            try { return f.run(); } catch (Exception e) { throw ApiClient.<RuntimeException>sneaky(e); }
        }, c);
    }

    @SuppressWarnings("unchecked")
    static <E extends Exception> E sneaky(Exception e) throws E { throw (E) e; }

    static String opt(JSONObject o, String k) { return o.isNull(k) ? null : o.optString(k); }

    static List list(JSONArray a) {
        if (a == null) return Collections.emptyList();
        List out = new ArrayList();
        for (int i = 0; i < a.length(); i++) out.add(a.opt(i));
        return out;
    }

    static Map map(JSONObject o) {
        Map out = new LinkedHashMap();
        if (o != null) for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) { String k = it.next(); out.put(k, o.opt(k)); }
        return out;
    }
}
