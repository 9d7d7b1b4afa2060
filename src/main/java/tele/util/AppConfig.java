package tele.util;

import android.net.Uri;
import app.ui2.ApiClient;
import app.ui2.RelayRouter;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;

/**
 * Which web pages the app opens inside itself (PaginaActivity, notice pages, page navigation) and
 * which origins may talk to it: only https pages of the app's own hosts (RelayRouter's known
 * endpoints); a path ("/ayuda") means a page of the current server.
 */
public final class AppConfig {
    private AppConfig() {
    }

    /**
     * The server's last message (the "aviso" of an error reply) and when it came (elapsedRealtime
     * ms), under each name the screens read it by; ServerStatus.set keeps them all current.
     */
    public static volatile String serverMsg = "", serverMessage = "", serverNotice = "", notice = "", lastError = "";
    public static volatile long serverMsgAt, serverMessageTime, serverNoticeTime, noticeTime, lastErrorTime;

    public static void noteServerMessage(String text, long at) {
        serverMsg = serverMessage = serverNotice = notice = lastError = text;
        serverMsgAt = serverMessageTime = serverNoticeTime = noticeTime = lastErrorTime = at;
    }

    /** An https URI on one of the app's hosts. */
    public static boolean isAllowed(Uri uri) {
        if (uri == null || !"https".equalsIgnoreCase(uri.getScheme())) return false;
        String host = uri.getHost();
        if (host == null || host.isEmpty() || uri.getUserInfo() != null) return false;
        return RelayRouter.isKnownEndpoint(uri.getPort(), host.toLowerCase(Locale.ROOT));
    }

    /** A navigation a shown page may make in place (otherwise it leaves the page or is dropped). */
    public static boolean isAllowedInPage(Uri uri) {
        return isAllowed(uri);
    }

    /**
     * The page to open for an address: an allowed https URL as it is, or a path ("/…") on the
     * current server; null for anything else (other hosts, other schemes, "//host" tricks).
     */
    public static String validPageUrl(String address) {
        if (address == null) return null;
        String a = address.trim();
        if (a.isEmpty() || a.length() > 2000) return null;
        if (a.startsWith("/") && !a.startsWith("//")) {
            String base = server();
            if (base == null || base.isEmpty()) return null;
            String url = (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + a;
            return isAllowed(Uri.parse(url)) ? url : null;
        }
        return isAllowed(Uri.parse(a)) ? a : null;
    }

    public static String checkedUrl(String address) { return validPageUrl(address); }

    public static String resolvePageUrl(String address) { return validPageUrl(address); }

    public static String pageUrl(String address) { return validPageUrl(address); }

    /** A web-message origin rule set holding one origin. */
    public static Set<String> originRules(String origin) { return Collections.singleton(origin); }

    public static Set<String> singletonSet(String origin) { return Collections.singleton(origin); }

    /** base + path + key + suffix (e.g. a thumbnail: server, "/thumbs/", key, ".jpg"). */
    public static String buildUrl(String base, String path, String key, String suffix) {
        return base + path + key + suffix;
    }

    /** Throwable.addSuppressed under Kotlin's name (a failure while closing joins the first one). */
    public static void addSuppressed(Throwable first, Throwable second) {
        if (first != second) first.addSuppressed(second);
    }

    /** A receiver for the app's own broadcasts and system ones, not exported (required from API 34). */
    public static android.content.Intent registerReceiverCompat(android.content.Context context, android.content.BroadcastReceiver receiver, android.content.IntentFilter filter) {
        return androidx.core.content.ContextCompat.registerReceiver(context, receiver, filter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    static String server() {
        android.content.Context ctx = RelayRouter.appContext != null ? RelayRouter.appContext : ApiClient.appContext;
        return ctx != null ? RelayRouter.resolveServerHost(ctx) : RelayRouter.dailyHostOrDefault();
    }

    // ---- channel logos and view/file helpers (appended by tv for PlayerUiUtils, ChannelAdapter, ChannelListAdapter) ----

    /** No logo of its own (logo type/resource 0 and no logo URL): the tile shows the channel name on white. */
    public static boolean hasNoLogo(int logoType, String logoUrl) {
        return logoType == 0 && (logoUrl == null || logoUrl.isEmpty());
    }

    public static boolean lacksLogo(int logoType, String logoUrl) { return hasNoLogo(logoType, logoUrl); }

    public static boolean isMissingLogo(int logoRes, String logoUrl) { return hasNoLogo(logoRes, logoUrl); }

    /** A colour state list resource, themed (androidx AppCompatResources.getColorStateList). */
    public static android.content.res.ColorStateList getColorStateList(android.content.Context context, int resId) {
        return androidx.appcompat.content.res.AppCompatResources.getColorStateList(context, resId);
    }

    /** A fresh temporary file in the cache folder, or null (androidx TypefaceCompatUtil.getTempFile). */
    public static java.io.File getTempFile(android.content.Context context) {
        return androidx.core.graphics.TypefaceCompatUtil.getTempFile(context);
    }

    /** Copies a raw resource into the file; false on failure (androidx TypefaceCompatUtil.copyToFile). */
    public static boolean copyToFile(java.io.File file, android.content.res.Resources resources, int id) {
        return androidx.core.graphics.TypefaceCompatUtil.copyToFile(file, resources, id);
    }

    /**
     * Opens a catalogue title on the TV: its ficha (TeleFichaActivity) when it has one, else it
     * plays straight away (history first, like TvCommandHandler's titles without a ficha).
     */
    public static void open(android.content.Context context, app.ui2.Title title) {
        if (title.hasDetailPage()) {
            context.startActivity(new android.content.Intent(context, com.dorvaro.mirror.TeleFichaActivity.class)
                    .putExtra("id", title.id).putExtra("nombre", title.name).putExtra("cartel", title.poster));
            return;
        }
        java.util.List<app.ui2.HistoryEntry> list = new java.util.ArrayList<>();
        list.add(new app.ui2.HistoryEntry(System.currentTimeMillis(), title.id, "", title.id, title.name, "", title.name));
        for (app.ui2.HistoryEntry h : TeleUtils.loadWatched(context)) if (!h.itemId.equals(title.id)) list.add(h);
        TeleUtils.saveWatched(context, list);
        app.ui2.UnionSync.scheduleDelayedSync(context);
        app.ui2.CineCatalog.openMovie(context, title.id, "", title.name, "");
    }

    // ---------------------------------------------------------------- channel list rules

    /**
     * A channel can be played when the server has not closed it ("abre" false) and it has a
     * stream address or at least one backup.
     */
    public static boolean isPlayable(app.ui2.Channel2 channel) {
        if (Boolean.FALSE.equals(channel.opens)) return false;
        return (channel.url != null && !channel.url.trim().isEmpty()) || !channel.backups.isEmpty();
    }

    /**
     * Whether the channel belongs in a rebuilt list such as the TV favourites: only channels that can
     * be played (see isPlayable), so a favourite the server closed or left without any address drops
     * out of the row until it comes back.
     */
    public static boolean isListed(app.ui2.Channel2 channel) {
        return isPlayable(channel);
    }

    /** The card's alpha: the server's "opacidad" (clamped to 0..1), halved when the channel cannot be played. */
    public static float channelAlpha(app.ui2.Channel2 channel) {
        float alpha = Math.max(0f, Math.min(1f, channel.opacity));
        return isPlayable(channel) ? alpha : alpha * 0.5f;
    }

    /**
     * The channels in list order: priority channels first, then by the server's "orden"; the sort
     * is stable, so equal channels keep the order they came in.
     */
    public static java.util.List<app.ui2.Channel2> orderChannels(java.util.List<app.ui2.Channel2> channels) {
        java.util.ArrayList<app.ui2.Channel2> out = new java.util.ArrayList<>(channels);
        java.util.Collections.sort(out, (a, b) -> {
            if (a.priority != b.priority) return a.priority ? -1 : 1;
            return Integer.compare(a.order, b.order);
        });
        return out;
    }

    // ---------------------------------------------------------------- view helpers

    /** A number after its separator, e.g. (2021, " \u00b7 ") gives " \u00b7 2021". */
    public static String formatCount(int value, String separator) {
        return separator + value;
    }

    /**
     * Shows no picture in the view: a request without data into it, which cancels the request a
     * recycled view may still have running and leaves coil's fallback in place.
     */
    public static void setDefaultImage(r4.i_2 builder, android.widget.ImageView view, h4.j_2 loader) {
        builder.c = null;
        builder.g(view);
        loader.b(builder.b());
    }

    /** The address of a "bandera" drawing: a full URL as it is, a path on the current server otherwise. */
    public static String flagUrl(String flag) {
        if (flag.startsWith("http://") || flag.startsWith("https://")) return flag;
        return RelayRouter.resolve(RelayRouter.appContext, flag);
    }

    /**
     * The player screen's setup takes the player view as given: a missing view fails here, before any
     * of its children is looked up.
     */
    public static void applyTo(androidx.media3.ui.PlayerView playerView) {
        java.util.Objects.requireNonNull(playerView, "playerView");
    }
}
