package app.ui2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The schedule ("menu") of one day: its matches, the day, the zone its times are written in, the
 * day-boundary offset, when it was fetched (epoch seconds) and the server's default filter mode.
 * Every instance is a {@link SyncResult} (the name the sync, TV and deep-link code use), so a
 * menu can be handed around under either name.
 *
 * <p>JSON read by {@link #parse}:
 * <pre>
 * {"fecha": "2026-12-19", "zona": "America/Lima", "desfase" (or "desfase_h"): 6,
 *  "generado" (or "ahora"): 1766160000, "filtro": "destacados", "canal": "", "partidos": [ {match}, … ]}
 * match: {"id", "nombre", "titulo" (default "liga: local vs visita"), "slug", "liga", "etiqueta",
 *  "prefijo", "pais", "grupo", "deporte", "local", "visita" (team names), "escudo_local",
 *  "escudo_visita" (crest URLs), "logo_local", "logo_visita", "extra", "estado" ("live"|"fin"|""),
 *  "inicio" ("HH:mm" in "zona", or ISO-8601), "hora" (text), "orden", "orden_liga", "fase",
 *  "minuto", "restringido", "destacado", "forzar" (optional bool),
 *  "grupos": [{"nombre", "enlaces": [{"nombre", "url"}]}], "enlaces": [{"nombre", "url"}],
 *  "etiquetas": [{"clave", "url", "local": [{"url", "recortar"}], "visita": […], "fondo"}],
 *  "dibujos": [{"tipo", "url", "local", "visita", "pais", "imagen"}],
 *  "canales": [{"nombre", "canales": [{channel}]}] (or plain channels: one unnamed group),
 *  "cocinas": [{"fuente", "modo", "canales": [{channel}], "receta", "familia"}]}
 * channel: {"id", "nombre", "url", "etiqueta", "detalle", "logo", "propia"} (or just the id)
 * </pre>
 */
public abstract class MatchData {
    public final List<Match> matches;
    /** The same list as {@link #matches}: the list screens call them items, the sync code entries. */
    public final List<Match> items;
    public final List<Match> entries;
    /** The day of the schedule, "yyyy-MM-dd". */
    public final String date;
    /** Zone the start times are written in. */
    public final String timeZone;
    /** Zone of the day boundary (see MenuCache.isSameLocalDay). */
    public final String zoneId;
    /** Hours after midnight that still count as the previous day; null when not given. */
    public final Integer offsetHours;
    /** Fetch time in epoch seconds; 0 or less when unknown. */
    public final long fetchedAt;
    /** Filter mode the server proposes ("destacados" or "todos"); empty for none. */
    public final String activeFilter;
    /** Channel (feed) the schedule was loaded for; empty for the general one. */
    public final String channelId;

    protected MatchData(List<? extends Match> matches, String date, String timeZone, String zoneId, Integer offsetHours,
            long fetchedAt, String activeFilter, String channelId) {
        ArrayList<Match> l = new ArrayList<>();
        if (matches != null) {
            for (Match m : matches) l.add(m);
        }
        this.matches = Collections.unmodifiableList(l);
        this.items = this.matches;
        this.entries = this.matches;
        this.date = date == null ? "" : date;
        this.timeZone = timeZone == null || timeZone.isEmpty() ? ScheduleUtils.LIMA.getId() : timeZone;
        this.zoneId = zoneId == null || zoneId.isEmpty() ? this.timeZone : zoneId;
        this.offsetHours = offsetHours;
        this.fetchedAt = fetchedAt;
        this.activeFilter = activeFilter == null ? "" : activeFilter;
        this.channelId = channelId == null ? "" : channelId;
    }


    /** What the live list is titled with: the schedule's zone (the list shows times in it). */
    public final String getTitle() {
        return timeZone;
    }

    /** The live list's reference time: when the schedule was fetched. */
    public final long getScore() {
        return fetchedAt;
    }

    /** The same schedule with other matches. */
    public static SyncResult copy(MatchData menu, List<? extends Match> matches) {
        return new SyncResult(matches, menu.date, menu.timeZone, menu.zoneId, menu.offsetHours, menu.fetchedAt,
                menu.activeFilter, menu.channelId);
    }

    /** The same schedule with other matches (the filtered list). */
    public static SyncResult withItems(MatchData menu, List<? extends Match> items) {
        return copy(menu, items);
    }

    /**
     * Reads a menu. {@code fetchedAtFallback} (epoch seconds) is used when the JSON has no
     * "generado"; {@code channelId} is the feed it was loaded for (null for the general one).
     */
    public static SyncResult parse(String json, String channelId, long fetchedAtFallback) throws JSONException {
        JSONObject o = new JSONObject(json);
        JSONArray arr = o.optJSONArray("partidos");
        ArrayList<Match> list = new ArrayList<>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject m = arr.optJSONObject(i);
                // Entries without an id can't be opened, shared or found again; they are skipped.
                if (m == null || m.optString("id", "").isEmpty()) continue;
                list.add(parseMatch(m));
            }
        }
        String offsetKey = o.has("desfase") ? "desfase" : "desfase_h";
        Integer offset = o.has(offsetKey) && !o.isNull(offsetKey) ? o.optInt(offsetKey) : null;
        long fetchedAt = o.optLong("generado", o.optLong("ahora", 0L));
        if (fetchedAt <= 0L) fetchedAt = fetchedAtFallback;
        String zone = o.optString("zona", "");
        return new SyncResult(list, o.optString("fecha", ""), zone, o.optString("zona_dia", zone), offset, fetchedAt,
                o.optString("filtro", ""), channelId != null ? channelId : o.optString("canal", ""));
    }

    static Match parseMatch(JSONObject m) {
        String competition = m.optString("liga", "");
        ArrayList<LinkGroup> groups = new ArrayList<>();
        JSONArray ga = m.optJSONArray("grupos");
        if (ga != null) {
            for (int i = 0; i < ga.length(); i++) {
                JSONObject g = ga.optJSONObject(i);
                if (g != null) groups.add(new LinkGroup(g.optString("nombre", ""), streams(g.optJSONArray("enlaces"))));
            }
        }
        ArrayList<ImageTag> tags = new ArrayList<>();
        JSONArray ta = m.optJSONArray("etiquetas");
        if (ta != null) {
            for (int i = 0; i < ta.length(); i++) {
                JSONObject t = ta.optJSONObject(i);
                if (t != null) {
                    tags.add(new ImageTag(t.optString("clave", ""), t.optString("url", ""), options(t.optJSONArray("local")),
                            options(t.optJSONArray("visita")), t.optBoolean("fondo", false)));
                }
            }
        }
        ArrayList<MatchDrawing> drawings = new ArrayList<>();
        JSONArray da = m.optJSONArray("dibujos");
        if (da != null) {
            for (int i = 0; i < da.length(); i++) {
                JSONObject d = da.optJSONObject(i);
                if (d != null) {
                    drawings.add(new MatchDrawing(d.optString("tipo", ""), d.optString("url", ""), d.optString("local", ""),
                            d.optString("visita", ""), d.optString("pais", ""), d.has("imagen") ? d.optString("imagen", "") : null));
                }
            }
        }
        ArrayList<ChannelGroup> channelGroups = new ArrayList<>();
        JSONArray ca = m.optJSONArray("canales");
        if (ca != null) {
            ArrayList<Channel> loose = new ArrayList<>();
            for (int i = 0; i < ca.length(); i++) {
                JSONObject c = ca.optJSONObject(i);
                if (c != null && c.has("canales")) {
                    channelGroups.add(new ChannelGroup(c.optString("nombre", ""), channels(c.optJSONArray("canales"))));
                } else {
                    // A plain channel (id or object) belongs to the match's unnamed group.
                    JSONArray one = new JSONArray().put(c != null ? c : ca.opt(i));
                    loose.addAll(channels(one));
                }
            }
            if (!loose.isEmpty()) channelGroups.add(0, new ChannelGroup("", loose));
        }
        ArrayList<Recipe> recipes = new ArrayList<>();
        JSONArray ra = m.optJSONArray("cocinas");
        if (ra != null) {
            for (int i = 0; i < ra.length(); i++) {
                JSONObject r = ra.optJSONObject(i);
                if (r != null) {
                    recipes.add(new Recipe(r.optString("fuente", ""), r.optString("modo", ""),
                            new ArrayList<>(channels(r.optJSONArray("canales"))), r.optString("receta", ""), r.optString("familia", "")));
                }
            }
        }
        Boolean forced = m.has("forzar") && !m.isNull("forzar") ? m.optBoolean("forzar") : null;
        // Without a title, "Competition: Home vs Away" is made from the team names.
        String title = m.optString("titulo", "");
        String homeTeam = m.optString("local", ""), awayTeam = m.optString("visita", "");
        if (title.isEmpty() && !homeTeam.isEmpty() && !awayTeam.isEmpty()) {
            title = (competition.isEmpty() ? "" : competition + ": ") + homeTeam + " vs " + awayTeam;
        }
        return new Match(m.optString("id", ""), m.optString("nombre", ""), title,
                m.optString("slug", ""), competition, m.optString("etiqueta", competition), m.optString("prefijo", ""),
                m.optString("pais", ""), m.optString("grupo", ""), m.optString("deporte", ""), m.optString("escudo_local", ""),
                m.optString("escudo_visita", ""), m.optString("logo_local", ""), m.optString("logo_visita", ""),
                m.optString("extra", ""), m.optString("estado", ""), m.optString("inicio", ""), m.optString("hora", ""),
                m.optInt("orden", 0), m.optInt("orden_liga", -1), m.optInt("fase", 0), m.optInt("minuto", 0),
                m.optBoolean("restringido", false), m.optBoolean("destacado", false), forced, groups,
                streams(m.optJSONArray("enlaces")), tags, drawings, channelGroups, recipes);
    }

    private static List<MatchStream> streams(JSONArray a) {
        ArrayList<MatchStream> l = new ArrayList<>();
        if (a == null) return l;
        for (int i = 0; i < a.length(); i++) {
            JSONObject e = a.optJSONObject(i);
            if (e != null && !e.optString("url", "").isEmpty()) l.add(new MatchStream(e.optString("nombre", ""), e.optString("url", "")));
        }
        return l;
    }

    private static List<Option> options(JSONArray a) {
        ArrayList<Option> l = new ArrayList<>();
        if (a == null) return l;
        for (int i = 0; i < a.length(); i++) {
            JSONObject e = a.optJSONObject(i);
            if (e != null && !e.optString("url", "").isEmpty()) l.add(new Option(e.optString("url", ""), e.optBoolean("recortar", false)));
        }
        return l;
    }

    private static List<Channel> channels(JSONArray a) {
        ArrayList<Channel> l = new ArrayList<>();
        if (a == null) return l;
        for (int i = 0; i < a.length(); i++) {
            JSONObject e = a.optJSONObject(i);
            String id = e != null ? e.optString("id", "") : a.optString(i, "");
            if (id.isEmpty()) continue;
            l.add(e == null ? new Channel(id) : new Channel(id, e.optString("nombre", ""), e.optString("url", ""),
                    e.optString("etiqueta", ""), e.optString("detalle", ""), e.has("logo") ? e.optString("logo", "") : null,
                    e.optBoolean("propia", false)));
        }
        return l;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MatchData)) return false;
        MatchData d = (MatchData) o;
        return matches.equals(d.matches) && date.equals(d.date) && timeZone.equals(d.timeZone) && fetchedAt == d.fetchedAt
                && java.util.Objects.equals(offsetHours, d.offsetHours) && activeFilter.equals(d.activeFilter)
                && channelId.equals(d.channelId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(matches, date, timeZone, fetchedAt, offsetHours, activeFilter, channelId);
    }
}
