package app.ui2;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Set;

import tuples.Pair2;

/**
 * The user's own store in the "misstreams" prefs: install id, server host, countries, favourites and VOD progress.
 * The keys RelayRouter already reads are served by it, so both see the same values.
 */
public final class PlaybackStore {
    public static final PlaybackStore INSTANCE = new PlaybackStore(), instance = INSTANCE;

    private PlaybackStore() {}

    public static String resolveServerHost(Context context) { return RelayRouter.resolveServerHost(context); }

    public static String baseUrl(Context context) { return RelayRouter.resolveServerHost(context); }

    public static String getBaseUrl(Context context) { return RelayRouter.resolveServerHost(context); }

    public static boolean isKnownEndpoint(int port, String host) { return RelayRouter.isKnownEndpoint(port, host); }

    public static String getInstallId(Context context) { return RelayRouter.getInstallId(context); }

    public static String deviceId(Context context) { return RelayRouter.getInstallId(context); }

    /** CanalActivity hands this to StreamController as its server (baseUrl, where the heartbeat goes). */
    public static String getClientId(Context context) { return RelayRouter.resolveServerHost(context); }

    public static String displayName(Context context) { return RelayRouter.deviceName(context); }

    public static void saveName(Context context, String name) { RelayRouter.prefs(context).edit().putString("perfil_nombre", name).apply(); }

    /**
     * The country picked in CanalActivity's country dialog (DialogClickHandler 0), kept in
     * "pais_canales" where CountryCodes.savedCountry (and MainActivity's picker) read it.
     */
    public static void saveSelection(Context context, String option) { RelayRouter.prefs(context).edit().putString("pais_canales", option).apply(); }

    public static void setCategory(Context context, String key) { RelayRouter.prefs(context).edit().putString("categoria", key).apply(); }

    /** The section shown last ("envivo", "pelis" …) is where the app opens next time. */
    public static void setSection(Context context, String section) { RelayRouter.prefs(context).edit().putString("abrir_en", section).apply(); }

    /** The server's country-selector JSON. */
    public static String getCountries(Context context) { return RelayRouter.getCountrySelector(context); }

    public static String getCountryOverride(Context context) { return RelayRouter.getCountryOverride(context); }

    public static String getIpCountry(Context context) { return RelayRouter.getIpCountry(context); }

    public static boolean isDeveloperMode(Context context) { return RelayRouter.isDeveloperMode(context); }

    public static Set favorites(Context context) { return RelayRouter.loadFavoriteChannels(context); }

    public static Set getFavoriteIds(Context context) { return RelayRouter.loadFavoriteChannels(context); }

    public static boolean isFavorite(Context context, String id) { return RelayRouter.isFavoriteChannel(context, id); }

    /** The favourite test as the channel list's predicate. */
    public static Boolean resolveEntry(Context context, String id) { return RelayRouter.isFavoriteChannel(context, id); }

    public static boolean toggleFavorite(Context context, String id) { return RelayRouter.toggleFavoriteChannel(context, id); }

    public static boolean toggleFavoriteChannel(Context context, String id) { return RelayRouter.toggleFavoriteChannel(context, id); }

    public static List sortFavorites(Context context, List items) { return RelayRouter.sortByFavorites(context, items); }

    public static boolean isVodWatched(Context context, String id) { return RelayRouter.isVodWatched(context, id); }

    public static boolean isCompleted(Context context, String id) { return RelayRouter.isVodWatched(context, id); }

    public static long loadVodPosition(Context context, String id) { return RelayRouter.loadVodPosition(context, id); }

    public static long position(Context context, String id) { return RelayRouter.loadVodPosition(context, id); }

    public static long loadVodDuration(Context context, String id) { return RelayRouter.loadVodDuration(context, id); }

    public static long lastWatchedAt(Context context, String id) { return RelayRouter.loadVodTimestamp(context, id); }

    public static void saveLastVod(Context context, String series, String id, String title) { RelayRouter.saveLastVod(context, series, id, title); }

    /** (title, id) of the season last opened for the series, null when none is saved. */
    public static Pair2 loadLastVod(Context context, String series) {
        String id = RelayRouter.loadSeriesId(context, series);
        if (id == null || id.isEmpty()) return null;
        return new Pair2(RelayRouter.prefs(context).getString("ultimo_titulo_" + series, ""), id);
    }

    /** The next season found for a finished one becomes the series' last season, opening at its first episode. */
    public static void recordNextSeason(Context context, String series, String seasonId, String episodeUrl) {
        RelayRouter.saveLastVod(context, series, seasonId, episodeUrl);
    }

    /** The series' season names, one a line. */
    public static void saveSeriesId(Context context, String series, Object seasonNames) {
        String names = seasonNames instanceof Iterable ? TextUtils.join("\n", (Iterable) seasonNames) : String.valueOf(seasonNames);
        RelayRouter.prefs(context).edit().putString("temporadas_" + series, names).apply();
    }
}
