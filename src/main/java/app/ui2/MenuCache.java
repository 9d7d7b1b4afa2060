/*
 * Keeps the latest menu in memory and in a per-mode JSON file, and hands it back only while it is
 * fresh and belongs to the current day. store writes both copies. getCachedMenu serves the memory
 * copy when its mode key, age and day all match, and loadSyncAndStore restores the file into
 * memory after a restart. Both readers pass the menu through refreshLiveEntries, which rewrites
 * the "live" entries of a menu older than five minutes.
 */
package app.ui2;

import android.content.Context;

import java.io.File;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;

public final class MenuCache {
    public static final MenuCache instance = new MenuCache();
    public static final h8.d_2 scope = d8.b0_2.a(t8.l_2.N(new d8.m1_2(), d8.i0.b));
    /**
     * Holds the menu together with its mode key; volatile so a menu stored on one thread is seen
     * by readers on others.
     */
    public static volatile a5.i_2 cache;

    public static final File getMenuFile(Context ctx, String biz) {
        // An empty key uses "menu_guardado.json", while any other key gets a name built from
        // "menu_guardado_", the key and ".json", so each mode keeps its own file.
        return new File(ctx.getFilesDir(), biz.length() == 0 ? "menu_guardado.json" : a1.b_2.i("menu_guardado_", biz, ".json"));
    }

    /**
     * Compares the menu's date with today's ISO date. When the offset is within 0–12 and the zone
     * id parses, today is taken in the menu's zone shifted back by the offset; with offset 6,
     * 03:00 still counts as the previous day. Otherwise today is taken in StreamSchedule.LIMA.
     */
    public static boolean isSameLocalDay(MatchData menu) {
        String zone = menu.zoneId;
        Integer offset = menu.offsetHours;
        Instant now = Instant.now();
        now.getClass();
        ZoneId localZone = StreamSchedule.LIMA;
        localZone.getClass();
        ZoneId et = null;
        if (offset != null) {
            kotlin.ranges.IntRange range = new kotlin.ranges.IntRange(0, 12);
            if (offset >= 0 && offset <= range.getLast()) {
                try {
                    // ZoneId.of throws for an unknown id; the exception is swallowed and the fixed
                    // fallback zone is used.
                    et = ZoneId.of(zone);
                } catch (Exception e) {}
            }
        }
        String today;
        if (offset != null && et != null) {
            today = now.atZone(et).toLocalDateTime().minusHours(offset).toLocalDate().toString();
            today.getClass();
        } else {
            today = now.atZone(localZone).toLocalDate().toString();
            today.getClass();
        }
        return today.equals(menu.date);
    }

    /**
     * maxAgeSeconds is compared with the current time minus fetchedAt, both in seconds. A
     * non-positive fetchedAt makes the age Long.MAX_VALUE, so such an entry is never served. A
     * failing mode check falls back to the "" key.
     */
    public static SyncResult getCachedMenu(Context context, long maxAgeSeconds) {
        context.getClass();
        a5.i_2 entry = cache;
        if (entry != null) {
            String curKey = "";
            try {
                if (RelayRouter.isDeveloperMode(context)) {
                    curKey = "propia";
                }
            } catch (Exception e) {}
            if (((String) entry.p).equals(curKey)) {
                long fetchedAt = ((MatchData) entry.o).fetchedAt;
                long age = (fetchedAt <= 0L ? Long.MAX_VALUE : (System.currentTimeMillis() / 1000) - fetchedAt);
                if (age <= maxAgeSeconds && isSameLocalDay((MatchData) entry.o)) {
                    return refreshLiveEntries((MatchData) entry.o);
                }
            }
        }
        return null;
    }

    /**
     * A menu at most 300 seconds old is returned as is. Older menus get each entry whose status
     * equals "live" replaced by Match.copy with mask -113, while other entries keep their order
     * and values.
     */
    public static SyncResult refreshLiveEntries(MatchData menu) {
        long fetchedAt = menu.fetchedAt;
        long age = (fetchedAt <= 0L ? Long.MAX_VALUE : (System.currentTimeMillis() / 1000) - fetchedAt);
        if (age <= 300L) return (SyncResult) menu;
        Iterable source = menu.matches;
        ArrayList dest = new ArrayList(h7.k_2.e0(source, 10));
        for (Match match : (Iterable<Match>) source) {
            if (match.status.equals("live")) {
                match = Match.copy(match, null, null, -113);
            }
            dest.add(match);
        }
        return MatchData.copy(menu, dest);
    }

    /**
     * Keeps a freshly loaded menu: in memory for getCachedMenu (under its mode key: "propia" in
     * developer mode, else "") and in the menu file, with its fetch time ("generado") so a later
     * read knows its age.
     */
    public static void store(Context context, MatchData menu, String json, String key) {
        cache = new a5.i_2(menu, 0, key);
        try {
            org.json.JSONObject o = new org.json.JSONObject(json);
            // A positive "generado" already in the JSON is kept; only a missing or non-positive
            // one is replaced by menu.fetchedAt.
            if (o.optLong("generado", 0L) <= 0L) o.put("generado", menu.fetchedAt);
            java.nio.file.Files.write(getMenuFile(context, key).toPath(), o.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Without the file only the in-memory copy is kept.
        }
    }

    /**
     * The menu file of the current mode, if it is today's: kept in memory too and returned with
     * stale live entries refreshed; null when there is none, it is from another day or unreadable.
     */
    public static SyncResult loadSyncAndStore(Context context) {
        String key = "";
        try {
            if (RelayRouter.isDeveloperMode(context)) key = "propia";
        } catch (Exception e) {}
        File file = getMenuFile(context, key);
        if (!file.exists()) return null;
        try {
            String json = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
            SyncResult menu = MatchData.parse(json, null, 0L);
            if (menu.matches.isEmpty() || !isSameLocalDay(menu)) return null;
            cache = new a5.i_2(menu, 0, key);
            return refreshLiveEntries(menu);
        } catch (Exception e) {
            return null;
        }
    }
}
