package app.ui2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the server's channel list says about the half-time cut and the community link (the name is
 * the decompiler's). ApiClient.leerCanales hands every list here. List JSON: {corte{apagado, modo,
 * etiqueta, fuente, intro, max_min, secciones[{url, titulo}], luego, segundos}, comunidad}.
 */
public final class DeviceState {
    public static final DeviceState INSTANCE = new DeviceState();

    /** The cut of the last list (null: none). */
    public static volatile CutConfig config;
    /** The same cut, as the player reads it. */
    public static volatile CutConfig currentCut;
    /** The list turned the cut off. */
    public static volatile boolean disabled;
    /** No cut can run: turned off, or none configured. */
    public static volatile boolean cutsDisabled = true;
    /** The main cut video (resolved), or null when there is none. */
    public static volatile String halftimeUrl;
    /** The community link of the profile screen (Telegram), "" when the list gives none. */
    public static volatile String link = "";

    private DeviceState() {
    }

    public static void apply(JSONObject list) {
        if (list == null) return;
        link = list.optString("comunidad", link);
        JSONObject c = list.optJSONObject("corte");
        if (c == null) {
            config = currentCut = null;
            disabled = false;
            cutsDisabled = true;
            halftimeUrl = null;
            return;
        }
        ArrayList<ContentSection> sections = new ArrayList<>();
        JSONArray a = c.optJSONArray("secciones");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject s = a.optJSONObject(i);
            String url = s != null ? normalizeUrl(s.optString("url")) : "";
            if (!url.isEmpty()) sections.add(new ContentSection(url, s.optString("titulo"), s.optString("clave", url), Collections.emptyList(), Collections.emptyList(), 0, "corte"));
        }
        CutConfig cut = new CutConfig(c.optString("modo"), c.optString("etiqueta"), c.optString("fuente"), c.optString("intro"),
                c.optInt("max_min", 17), sections, c.optString("luego"), c.optInt("segundos", 0));
        disabled = c.optBoolean("apagado", false);
        config = currentCut = cut;
        String main = normalizeUrl(cut.source);
        halftimeUrl = main.isEmpty() && sections.isEmpty() ? null : main.isEmpty() ? sections.get(0).id : main;
        cutsDisabled = disabled || halftimeUrl == null;
    }

    /** The slot a list placement shows (an ad slot of the campaign). */
    public static BannerItem findSection(String key) {
        return AdManager.findSection(key);
    }

    /** The cut's sections (the videos to cache and play), in list order. */
    public static ArrayList sectionsOf(CutConfig cut) {
        return cut == null ? new ArrayList() : new ArrayList(cut.sections);
    }

    /** What a break plays: the main video first (when there is one), then the sections. */
    public static List sourcesOf(CutConfig cut) {
        ArrayList out = new ArrayList();
        if (cut == null) return out;
        String main = normalizeUrl(cut.source);
        if (!main.isEmpty()) out.add(new ContentSection(main, cut.label, "fuente", Collections.emptyList(), Collections.emptyList(), 0, "corte"));
        out.addAll(cut.sections);
        return out;
    }

    /** A video address: https URLs as they are, paths under the server host; anything else gives "". */
    public static String normalizeUrl(String url) {
        if (url == null) return "";
        String u = url.trim();
        if (u.isEmpty()) return "";
        if (u.startsWith("https://")) return u;
        if (u.contains("://")) return "";
        return AdManager.toDisplayText(u);
    }

    public static String resolveUrl(String url) {
        return normalizeUrl(url);
    }
}
