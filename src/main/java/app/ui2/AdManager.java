package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.LinearLayout;
import app.player.ui.PlayerUiUtils;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's own ad campaign (BannerManager and ItemPicker are this object too): the slots and ads
 * of anuncios.json (from the server, GET /anuncios; the packaged anuncios_prueba.json before the
 * first answer), which ad each slot shows now, impression and click counters per ad (kept in
 * anuncios_cuentas.json until the server has them) and opening what an ad links to. Premium
 * accounts see no slot at all (showAds, and the stored account's premium).
 *
 * <p>anuncios.json: {titulo, vacio{titulo, subtitulo}, enlace, espacios[{id, tipo: tira|tarjeta,
 * destino, cada_s, proporcion, claves[], posicion, web{html, base, titulo}}], anuncios[{clave,
 * enlace, ruta, imagen_tira, imagen_tarjeta, impresiones[], clics[], color, desde_ms, hasta_ms,
 * tope}]}.
 */
public final class AdManager {
    public static final AdManager INSTANCE = new AdManager();
    static final String TAG = "MisStreams";
    static final Handler main = new Handler(Looper.getMainLooper());

    public static volatile Context appContext;
    public static volatile String serverHost;
    public static volatile boolean showAds = true;
    /** The campaign text in use; "" before any was loaded. */
    public static volatile String currentAd = "";
    public static volatile String overlayTitle = "";
    public static volatile String emptyTitle = "";
    public static volatile String emptySubtitle = "";
    public static volatile String defaultUrl = "";
    /** The arcade banner URL whose image is known to load (see BannerView.bind). */
    public static volatile String baseUrl = "";
    public static volatile String lastSeenUrl;
    /** All ads of the campaign (RawSlide), in campaign order. */
    public static volatile Object slides = Collections.emptyList();
    static volatile Map<String, BannerItem> slots = Collections.emptyMap();
    /** Current section index per slot id. */
    public static final HashMap<String, Integer> currentIndices = new HashMap<>();
    /** Last counted impression per slot id: Pair2(key, elapsedRealtime). */
    public static final HashMap impressions = new HashMap();
    /** Per ad key: [impressions, clicks] not yet sent to the server. */
    public static final HashMap<String, int[]> adCounts = new HashMap<>();
    public static final CoroutineScope scope = VastParser.ioScope;
    /** Called on the main thread when the campaign changed (MainActivity refreshes its strip). */
    public static volatile t7.a_2 activityHandler;
    /** Supplies the arcade slide's URL; idSupplier reads through it. */
    public static volatile IdSupplier defaultHandler;
    public static final IdSupplier idSupplier = () -> {
        IdSupplier d = defaultHandler;
        return d != null ? d.get() : null;
    };
    /** Opens the arcade for a tap on its slide, given the BannerView (a MainActivityHandler; null: the tap only quiets the banner). */
    public static volatile kotlin.jvm.functions.Function1 gamesHandler;

    private AdManager() {
    }

    // ---- campaign ----

    /** Reads a campaign; false (and nothing changes) when the text is not one. */
    public static boolean loadAds(String text) {
        JSONObject o;
        try {
            o = new JSONObject(text);
        } catch (Exception e) {
            Log.d(TAG, "ANUNCIOS ilegibles: " + e);
            return false;
        }
        LinkedHashMapSlots parsed = new LinkedHashMapSlots();
        JSONArray spaces = o.optJSONArray("espacios");
        for (int i = 0; spaces != null && i < spaces.length(); i++) {
            JSONObject s = spaces.optJSONObject(i);
            if (s == null || s.optString("id").isEmpty()) continue;
            JSONObject web = s.optJSONObject("web");
            WebContent webContent = web != null && !web.optString("html").isEmpty()
                    ? new WebContent(web.optString("html"), web.optString("base", null), web.optString("titulo")) : null;
            CardKind kind = "tarjeta".equals(s.optString("tipo")) ? CardKind.TARJETA : CardKind.TIRA;
            JSONArray keys = s.optJSONArray("claves");
            parsed.put(s.optString("id"), new BannerItem(s.optString("id"), kind, s.isNull("destino") ? null : s.optString("destino", null),
                    Math.max(3, s.optInt("cada_s", 8)), (float) s.optDouble("proporcion", kind == CardKind.TIRA ? 6.4 : 2.0),
                    keys == null ? null : strings(keys), webContent, s.has("posicion") ? s.optInt("posicion") : null));
        }
        ArrayList<RawSlide> ads = new ArrayList<>();
        JSONArray list = o.optJSONArray("anuncios");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject a = list.optJSONObject(i);
            if (a == null || a.optString("clave").isEmpty()) continue;
            ads.add(new RawSlide(a.optString("clave"), a.optString("enlace"), a.optString("ruta"), strings(a.optJSONArray("impresiones")),
                    strings(a.optJSONArray("clics")), color(a.optString("color")), a.optString("imagen_tira"), a.optString("imagen_tarjeta"),
                    a.optLong("desde_ms", 0L), a.optLong("hasta_ms", 0L), a.optInt("tope", 0)));
        }
        JSONObject empty = o.optJSONObject("vacio");
        synchronized (INSTANCE) {
            overlayTitle = o.optString("titulo", Strings.get("anuncios.publicidad", "Publicidad"));
            emptyTitle = empty != null ? empty.optString("titulo") : "";
            emptySubtitle = empty != null ? empty.optString("subtitulo") : "";
            defaultUrl = o.optString("enlace");
            slots = parsed;
            slides = Collections.unmodifiableList(ads);
            currentAd = text;
        }
        return true;
    }

    static final class LinkedHashMapSlots extends java.util.LinkedHashMap<String, BannerItem> {
    }

    static List<String> strings(JSONArray a) {
        ArrayList<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            String s = a.optString(i, "");
            if (!s.isEmpty()) out.add(s);
        }
        return out;
    }

    static int color(String text) {
        try {
            return text.isEmpty() ? 0 : Color.parseColor(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sends the pending counters and fetches the campaign (POST /anuncios {cuentas}); when it
     * changed (or force), it is stored in anuncios.json, loaded and the screens are told. Blocks;
     * true when the campaign changed.
     */
    public static boolean refresh(Context context, boolean force) {
        appContext = context.getApplicationContext();
        JSONObject body = new JSONObject();
        HashMap<String, int[]> sent = snapshotCounts();
        try {
            JSONObject counts = new JSONObject();
            for (Map.Entry<String, int[]> e : sent.entrySet()) {
                counts.put(e.getKey(), new JSONArray().put(e.getValue()[0]).put(e.getValue()[1]));
            }
            body.put("cuentas", counts);
        } catch (Exception ignored) {
        }
        JSONObject reply = ApiClient.postJsonObject(serverHost, "/anuncios", body);
        if (reply == null || reply.has("error")) return false;
        subtractCounts(sent);
        saveCounts(context);
        JSONObject campaign = reply.optJSONObject("anuncios") != null ? reply.optJSONObject("anuncios") : reply;
        String text = campaign.toString();
        if (!force && text.equals(currentAd)) return false;
        if (!loadAds(text)) return false;
        try {
            r7.b_2.b0(new File(context.getFilesDir(), "anuncios.json"), text);
        } catch (Exception e) {
            Log.d(TAG, "ANUNCIOS no pude guardar: " + e);
        }
        notifyChanged();
        return true;
    }

    /** BannerManager.fetch: the campaign refresh from a screen's start. */
    public static boolean fetch(Context context) {
        return refresh(context, false);
    }

    static void notifyChanged() {
        t7.a_2 handler = activityHandler;
        if (handler != null) main.post(handler::b);
    }

    // ---- slots ----

    /** The slot to show in a placement, or null (no campaign slot, or a premium account). */
    public static BannerItem bannerFor(String slot) {
        if (!showAds || AccountManager.isPremium(appContext)) return null;
        BannerItem item = slots.get(slot);
        if (item == null) return null;
        if (item.webContent == null && !hasSlides(item)) return null;
        return item;
    }

    public static BannerItem findSection(String slot) { return bannerFor(slot); }

    static boolean hasSlides(BannerItem item) {
        for (Object o : (List) slides) {
            RawSlide s = (RawSlide) o;
            if ((item.allowedKeys == null || item.allowedKeys.contains(s.key)) && isAvailable(s)
                    && !(item.kind == CardKind.TIRA ? s.primaryLabel : s.secondaryLabel).isEmpty()) {
                return true;
            }
        }
        return "envivo_arriba".equals(item.id) && idSupplier.get() != null;
    }

    /** An ad is shown only inside its time window and below its impression cap. */
    public static boolean isAvailable(RawSlide slide) {
        long now = System.currentTimeMillis();
        if (slide.startsAt > 0 && now < slide.startsAt) return false;
        if (slide.endsAt > 0 && now >= slide.endsAt) return false;
        if (slide.maxImpressions > 0) {
            synchronized (adCounts) {
                int[] c = adCounts.get(slide.key);
                if (c != null && c[0] >= slide.maxImpressions) return false;
            }
        }
        return true;
    }

    /** The slot's current section index, kept inside 0..size-1 (0 for an empty list). */
    public static int normalizeIndex(int size, String key) {
        if (size <= 0) return 0;
        Integer i = currentIndices.get(key);
        int v = i == null ? 0 : i;
        return ((v % size) + size) % size;
    }

    public static int pickIndex(int size, String key) { return normalizeIndex(size, key); }

    public static int indexFor(int size, String key) { return normalizeIndex(size, key); }

    /** An ad image path: absolute http(s) URLs as they are, others under the server host. */
    public static String toDisplayText(String label) {
        if (label == null || label.isEmpty() || label.startsWith("http://") || label.startsWith("https://")) return label;
        String host = serverHost;
        if (host == null || host.isEmpty()) host = appContext != null ? RelayRouter.resolveServerHost(appContext) : "";
        return (host.endsWith("/") ? host.substring(0, host.length() - 1) : host) + "/" + (label.startsWith("/") ? label.substring(1) : label);
    }

    /**
     * Puts the placement's banner into a column at index (clamped), with horizontal padding and a
     * top margin in dp. Nothing is added when the placement has no banner. Same as attach/insertar.
     */
    public static BannerView addBanner(LinearLayout column, String slot, int index, int paddingDp, int topMarginDp) {
        BannerItem item = bannerFor(slot);
        if (item == null || column == null) return null;
        float density = column.getResources().getDisplayMetrics().density;
        BannerView banner = new BannerView(column.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (topMarginDp * density);
        int pad = (int) (paddingDp * density);
        lp.leftMargin = pad;
        lp.rightMargin = pad;
        column.addView(banner, Math.max(0, Math.min(index, column.getChildCount())), lp);
        banner.bind(item);
        return banner;
    }

    public static BannerView attach(LinearLayout column, String slot, int index, int paddingDp, int topMarginDp) {
        return addBanner(column, slot, index, paddingDp, topMarginDp);
    }

    public static BannerView insertar(LinearLayout column, String slot, int index, int paddingDp, int topMarginDp) {
        return addBanner(column, slot, index, paddingDp, topMarginDp);
    }

    // ---- counters ----

    /** Counts one impression of an ad (kind 0; kind 1 counts a click) shown in a slot. */
    public static void recordImpression(int kind, String slotId, String key) {
        if (key == null || key.isEmpty()) return;
        synchronized (adCounts) {
            int[] c = adCounts.get(key);
            if (c == null) adCounts.put(key, c = new int[2]);
            c[kind == 0 ? 0 : 1]++;
        }
    }

    /** Counts a tap on a slot's section and sends the section's click pixels. */
    public static void recordClick(BannerItem banner, ContentSection section) {
        String key = section != null ? section.key : banner.webContent != null ? banner.webContent.title : banner.id;
        recordImpression(1, banner.id, key);
        if (section != null && !section.extras.isEmpty()) TrackingSender.send(section.extras);
    }

    static HashMap<String, int[]> snapshotCounts() {
        HashMap<String, int[]> copy = new HashMap<>();
        synchronized (adCounts) {
            for (Map.Entry<String, int[]> e : adCounts.entrySet()) copy.put(e.getKey(), e.getValue().clone());
        }
        return copy;
    }

    static void subtractCounts(HashMap<String, int[]> sent) {
        synchronized (adCounts) {
            for (Map.Entry<String, int[]> e : sent.entrySet()) {
                int[] c = adCounts.get(e.getKey());
                if (c == null) continue;
                c[0] = Math.max(0, c[0] - e.getValue()[0]);
                c[1] = Math.max(0, c[1] - e.getValue()[1]);
                if (c[0] == 0 && c[1] == 0) adCounts.remove(e.getKey());
            }
        }
    }

    /** Writes the unsent counters to anuncios_cuentas.json ({clave: [impresiones, clics]}). */
    static void saveCounts(Context context) {
        try {
            JSONObject o = new JSONObject();
            for (Map.Entry<String, int[]> e : snapshotCounts().entrySet()) {
                o.put(e.getKey(), new JSONArray().put(e.getValue()[0]).put(e.getValue()[1]));
            }
            File f = new File(context.getFilesDir(), "anuncios_cuentas.json");
            java.nio.file.Files.write(f.toPath(), o.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.d(TAG, "ANUNCIOS no pude guardar las cuentas: " + e);
        }
    }

    /** suspend: keeps the unsent counters on disk (on the IO dispatcher). */
    public final Object loadCache(Continuation c) {
        Context ctx = appContext;
        return ApiClient.io(c, () -> {
            if (ctx != null) saveCounts(ctx);
            return kotlin.Unit.INSTANCE;
        });
    }

    // ---- links ----

    /** Opens an ad's link: http(s) in the browser (other schemes are refused). */
    public static void openUrl(Context context, String url) {
        if (url == null) return;
        String u = url.trim();
        if (!u.startsWith("https://") && !u.startsWith("http://") && !u.startsWith("tg://")) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(u));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.d(TAG, "ANUNCIO no pude abrir " + u + ": " + e);
        }
    }

    /** Opens a link or an in-app route (the deep-link syntax of DeepLinkRouter). */
    public static void openLink(Activity activity, String link) {
        if (link == null || link.trim().isEmpty()) return;
        String l = link.trim();
        if (l.startsWith("https://") || l.startsWith("http://") || l.startsWith("tg://")) {
            openUrl(activity, l);
            return;
        }
        PlayerUiUtils action = DeepLinkRouter.parseAction(l);
        if (action != null && !(action instanceof LinkUrl)) DeepLinkRouter.handle(activity, action);
    }
}
