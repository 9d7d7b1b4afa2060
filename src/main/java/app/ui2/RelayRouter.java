package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import app.HomeEntry;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.net.ssl.SSLException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picks the app server's host: a working gate while one is set, else the daily home (picked by
 * MainTask(10) from the learned homes), the saved one, or debug.misstreams.diaria. Learned doors
 * and homes come from the "misstreams" prefs (puertas_aprendidas: a JSON array of
 * {"id","host","puerto","activa"} doors and {"casa","peso","paises"} homes).
 * All relay state is read and written under RelayRouter.lock.
 */
public final class RelayRouter {
    public static final RelayRouter INSTANCE = new RelayRouter(), instance = INSTANCE;
    public static final Object lock = new Object();
    public static volatile Context appContext;
    public static volatile List learnedDoors = Collections.emptyList();
    public static volatile List learnedHomes = Collections.emptyList();
    /** The learned homes as the daily pick's pool: name = URL, index = weight, tags = countries. */
    public static final List<TrackInfo> dailyGateways = new AbstractList<TrackInfo>() {
        @Override public TrackInfo get(int i) {
            HomeEntry home = (HomeEntry) learnedHomes.get(i);
            return new TrackInfo(home.id, home.weight, home.countries);
        }
        @Override public int size() { return learnedHomes.size(); }
    };
    public static volatile String dailyHome, dailyHost, goodGate, preferredDoor, photoHost, lastFailureReason;
    public static volatile String lastRoute = "";
    /** (host, elapsedRealtime until which it holds) */
    public static volatile g7.d_2 dailyHostLease, pendingRelay, lastFastRelay;
    public static volatile tuples.Pair2 pinnedGate;
    public static volatile long preferredDoorMs, returnToDomainAt;
    public static final AtomicBoolean dailyRefreshRunning = new AtomicBoolean();
    /** relay name → elapsedRealtime until which it stays out of use */
    static final ConcurrentHashMap<String, Long> failedUntil = new ConcurrentHashMap<>();
    static final long FAIL_MS = 600000L;
    /** The app's own domain ("dominio"), the one StartupProvider pins. */
    static final String DOMAIN = "https://mediahub.example";

    public static String resolveServerHost(Context context) {
        if (appContext == null && context != null) appContext = context.getApplicationContext();
        synchronized (lock) {
            if (goodGate != null && returnToDomainAt > 0 && SystemClock.elapsedRealtime() >= returnToDomainAt) {
                goodGate = null;
                returnToDomainAt = 0L;
            }
            return goodGate != null ? goodGate : dailyHostOrDefault();
        }
    }

    /** The leased host, the daily pick, the restored daily home, debug.misstreams.diaria, the first learned home, or the domain. */
    public static String dailyHostOrDefault() {
        g7.d_2 lease = dailyHostLease;
        if (lease != null && SystemClock.elapsedRealtime() < ((Number) lease.o).longValue()) return (String) lease.n;
        if (dailyHost != null) return dailyHost;
        if (dailyHome != null) return dailyHome;
        String debug = debugProperty("debug.misstreams.diaria");
        if (isHomeUrl(debug)) return trimSlash(debug);
        List homes = learnedHomes;
        return homes.isEmpty() ? DOMAIN : ((HomeEntry) homes.get(0)).id;
    }

    /** https, or plain http to this machine (a local server). */
    static boolean isHomeUrl(String url) {
        return url.startsWith("https://") || url.startsWith("http://127.0.0.1") || url.startsWith("http://localhost");
    }

    static String debugProperty(String key) {
        return SealManager.getDebugProperty(key);
    }

    static String trimSlash(String s) {
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s;
    }

    /** "dominio" on the daily host, the door's id on a door, else "recep-" and the gate's host. */
    public static String hostLabel() {
        String gate = goodGate;
        if (gate == null) return "dominio";
        for (Object o : learnedDoors) {
            if (((ChannelInfo) o).url().equals(gate)) return ((ChannelInfo) o).id;
        }
        try {
            return "recep-" + new URL(gate).getHost();
        } catch (Exception e) {
            return "recep-" + gate;
        }
    }

    /** A URL on any of the app's hosts but the photo host is moved to the current host; any other URL is returned as it is. */
    public static String rewriteToCurrentHost(String url) {
        try {
            URL u = new URL(url);
            String current = resolveServerHost(appContext);
            if (!isKnownEndpoint(u.getPort(), u.getHost()) || onHost(photoUrl(), u)) return url;
            URL c = new URL(current);
            if (c.getHost().equalsIgnoreCase(u.getHost()) && c.getPort() == u.getPort() && c.getProtocol().equals(u.getProtocol())) return url;
            String file = u.getFile();
            return trimSlash(current) + (file.isEmpty() ? "" : file) + (u.getRef() != null ? "#" + u.getRef() : "");
        } catch (Exception e) {
            return url;
        }
    }

    /** photoHost as a URL: MisStreamsApp restores it as a bare host name (UrlValidator.normalizeHttpsUrl), served over https. */
    static String photoUrl() {
        String host = photoHost;
        if (host == null || host.isEmpty()) return null;
        return host.contains("://") ? host : "https://" + host;
    }

    static boolean onHost(String base, URL u) {
        try {
            return new URL(base).getHost().equalsIgnoreCase(u.getHost());
        } catch (Exception e) {
            return false;
        }
    }

    /** A path (or URL) on the current server. */
    public static String resolve(Context context, String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) return rewriteToCurrentHost(path);
        while (path.startsWith("/")) path = path.substring(1);
        return resolveServerHost(context) + "/" + path;
    }

    /** Whether host:port (port -1 = 443) is the app's own: the daily host, a home, a door, the gate or the photo host. */
    public static boolean isKnownEndpoint(int port, String host) {
        if (host == null) return false;
        ArrayList<String> urls = new ArrayList<>();
        urls.add(dailyHostOrDefault());
        urls.add(goodGate);
        urls.add(photoUrl());
        urls.add(dailyHost);
        for (Object o : learnedHomes) urls.add(((HomeEntry) o).id);
        for (Object o : learnedDoors) urls.add(((ChannelInfo) o).url());
        for (String s : urls) {
            if (s == null || s.isEmpty()) continue;
            try {
                URL u = new URL(s);
                int p = u.getPort() < 0 ? u.getDefaultPort() : u.getPort();
                if (u.getHost().equalsIgnoreCase(host) && (port == p || port < 0 && (u.getPort() < 0 || p == 443))) return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public static List allEntries() {
        return learnedDoors;
    }

    /** The enabled learned doors, the preferred one first. */
    public static ArrayList candidateDoors() {
        ArrayList<ChannelInfo> doors = new ArrayList<>();
        for (Object o : learnedDoors) {
            ChannelInfo door = (ChannelInfo) o;
            if (!door.enabled || isFixedDisabled(door.id)) continue;
            if (door.id.equals(preferredDoor)) doors.add(0, door); else doors.add(door);
        }
        return doors;
    }

    public static List parseLearnedDoors(String json) {
        ArrayList<ChannelInfo> doors = new ArrayList<>();
        for (JSONObject o : entries(json)) {
            String host = o.optString("host");
            if (host.isEmpty() || o.has("casa")) continue;
            int port = o.optInt("puerto", 443);
            if (port <= 0 || port > 65535) continue;
            doors.add(new ChannelInfo(o.optString("id", host), host.toLowerCase(Locale.ROOT), port, o.optBoolean("activa", true), Collections.emptyList()));
        }
        return doors;
    }

    public static List parseLearnedHomes(String json) {
        ArrayList<HomeEntry> homes = new ArrayList<>();
        for (JSONObject o : entries(json)) {
            String url = trimSlash(o.optString("casa"));
            if (!isHomeUrl(url)) continue;
            HashSet<String> countries = new HashSet<>();
            JSONArray list = o.optJSONArray("paises");
            for (int i = 0; list != null && i < list.length(); i++) countries.add(list.optString(i).toUpperCase(Locale.ROOT));
            homes.add(new HomeEntry(url, Math.max(0, o.optInt("peso", 1)), countries));
        }
        return homes;
    }

    static List<JSONObject> entries(String json) {
        ArrayList<JSONObject> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) list.add(o);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    /**
     * The relays' background work: a new daily pick from the learned homes (MainTask(10), one at a
     * time) and a probe of the learned doors (DoorRefresher, on the app process's scope).
     */
    public static void refreshRelays(Context context) {
        if (context == null) return;
        if (dailyRefreshRunning.compareAndSet(false, true)) new Thread(new MainTask(10), "casa-diaria").start();
        DoorRefresher.refresh(context, "", candidateDoors(), androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(androidx.lifecycle.ProcessLifecycleOwner.get()));
    }

    /** A request to the current home that got no answer puts that home out for 10 minutes and starts a new pick. */
    public static void requestFailed(String url) {
        String home = dailyHostOrDefault();
        if (!url.startsWith(home + "/")) return;
        markRelayFailed(home);
        refreshRelays(appContext);
    }

    /** A relay (door id, gate or home URL) that failed stays out for 10 minutes; a failed gate is dropped. */
    public static void markRelayFailed(String name) {
        if (name == null) return;
        synchronized (lock) {
            failedUntil.put(name, SystemClock.elapsedRealtime() + FAIL_MS);
            if (name.equals(goodGate)) {
                goodGate = null;
                returnToDomainAt = 0L;
            }
            if (name.equals(preferredDoor)) preferredDoor = null;
        }
    }

    public static boolean isFixedDisabled(String name) {
        Long until = failedUntil.get(name);
        if (until == null) return false;
        if (SystemClock.elapsedRealtime() < until) return true;
        failedUntil.remove(name, until);
        return false;
    }

    public static String describeError(Throwable t) {
        return t instanceof UnknownHostException ? "no resuelve el nombre"
                : t instanceof SocketTimeoutException ? "no contesta a tiempo"
                : t instanceof ConnectException ? "no acepta la conexi\u00f3n"
                : t instanceof SSLException ? "el saludo seguro falla"
                : t.getClass().getSimpleName();
    }

    /** Whether the host takes a TCP connection on 443 through the system DNS (then no encrypted lookup is needed). */
    public static boolean probeHost(String host) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, 443), (int) ServerProbe.timeoutMillis());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Probes the base URLs at once; those that answer any HTTP code map to their time in ms. */
    public static HashMap probeAll(List hostNames) {
        HashMap<String, Long> times = new HashMap<>();
        CountDownLatch done = new CountDownLatch(hostNames.size());
        for (Object o : hostNames) {
            String url = (String) o;
            new Thread(() -> {
                long start = SystemClock.elapsedRealtime();
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url + "/").openConnection();
                    conn.setConnectTimeout((int) ServerProbe.timeoutMillis());
                    conn.setReadTimeout((int) ServerProbe.timeoutMillis());
                    conn.setInstanceFollowRedirects(false);
                    if (conn.getResponseCode() > 0) {
                        synchronized (times) { times.put(url, SystemClock.elapsedRealtime() - start); }
                    }
                } catch (Exception ignored) {
                } finally {
                    if (conn != null) conn.disconnect();
                    done.countDown();
                }
            }, "sonda").start();
        }
        try {
            done.await(2 * ServerProbe.timeoutMillis() + 1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (times) { return new HashMap<>(times); }
    }

    // The user's preferences ("misstreams" prefs), read by the same callers.

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("misstreams", 0);
    }

    /** A random id made on first use and kept for the install. */
    public static String getInstallId(Context context) {
        synchronized (lock) {
            String id = prefs(context).getString("instalacion", "");
            if (id == null || id.isEmpty()) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs(context).edit().putString("instalacion", id).apply();
            }
            return id;
        }
    }

    public String getIdentifier(Context context) {
        return getInstallId(context);
    }

    public static String getProfileName(Context context) {
        return prefs(context).getString("perfil_nombre", "");
    }

    /** The profile name, else the device model. */
    public static String deviceName(Context context) {
        String name = getProfileName(context);
        return name.isEmpty() ? Build.MODEL : name;
    }

    /** Where the app opens ("envivo" or "pelis"), "" until the welcome chose it. */
    public static String loadOpenSource(Context context) {
        return prefs(context).getString("abrir_en", "");
    }

    public static String getMode(Context context) {
        return loadOpenSource(context);
    }

    public static boolean isDeveloperMode(Context context) {
        return prefs(context).getBoolean("desarrollador", false);
    }

    /** The server's country-selector JSON ({"perfil":[{"pais":…}…]}). */
    public static String getCountrySelector(Context context) {
        return prefs(context).getString("paises_selector", "");
    }

    /** The country the user chose, "" for automatic. */
    public static String getCountryOverride(Context context) {
        return prefs(context).getString("pais_elegido", "");
    }

    /** The country the server saw the IP in, "" when unknown. */
    public static String getIpCountry(Context context) {
        return prefs(context).getString("pais_ip", "");
    }

    public static Set loadFavoriteChannels(Context context) {
        return new HashSet<>(prefs(context).getStringSet("fav_channels", Collections.emptySet()));
    }

    public static ArrayList loadFavoriteOrder(Context context) {
        ArrayList<String> order = new ArrayList<>();
        for (String id : prefs(context).getString("fav_orden", "").split("\n")) if (!id.isEmpty()) order.add(id);
        return order;
    }

    public static boolean isFavoriteChannel(Context context, String id) {
        return loadFavoriteChannels(context).contains(id);
    }

    public static boolean hasChannel(Context context, String id) {
        return isFavoriteChannel(context, id);
    }

    /** Adds the channel at the end of the favourites, or takes it out; returns whether it is one now. */
    public static boolean toggleFavoriteChannel(Context context, String id) {
        synchronized (lock) {
            Set set = loadFavoriteChannels(context);
            ArrayList order = loadFavoriteOrder(context);
            boolean add = !set.remove(id);
            order.remove(id);
            if (add) {
                set.add(id);
                order.add(id);
            }
            prefs(context).edit().putStringSet("fav_channels", set).putString("fav_orden", TextUtils.join("\n", order)).apply();
            return add;
        }
    }

    /** The items (anything with a public id) in favourite order; those not in the order keep theirs, after. */
    public static List sortByFavorites(Context context, List items) {
        ArrayList order = loadFavoriteOrder(context);
        ArrayList sorted = new ArrayList(items);
        Collections.sort(sorted, (a, b) -> Integer.compare(rank(order, a), rank(order, b)));
        return sorted;
    }

    static int rank(List order, Object item) {
        try {
            int i = order.indexOf(item.getClass().getField("id").get(item));
            return i < 0 ? Integer.MAX_VALUE : i;
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }

    public static boolean isVodWatched(Context context, String id) {
        return prefs(context).getBoolean("vod_visto_" + id, false);
    }

    public static long loadVodPosition(Context context, String id) {
        return prefs(context).getLong("vod_pos_" + id, 0L);
    }

    public static long loadVodDuration(Context context, String id) {
        return prefs(context).getLong("vod_dur_" + id, 0L);
    }

    public static long loadVodTimestamp(Context context, String id) {
        return prefs(context).getLong("vod_ts_" + id, 0L);
    }

    /** Remembers, for a series, the id and title last watched. */
    public static void saveLastVod(Context context, String series, String id, String title) {
        prefs(context).edit().putString("ultimo_" + series, id).putString("ultimo_titulo_" + series, title).apply();
    }

    public static String loadSeriesId(Context context, String series) {
        return prefs(context).getString("ultimo_" + series, "");
    }
}
