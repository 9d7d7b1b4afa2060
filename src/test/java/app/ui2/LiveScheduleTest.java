package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.tele.R;

import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * "En vivo": the menu read from JSON, the states of matches (ahora / pronto / agenda / jugados),
 * the cached-menu rules of MenuCache, the ordering of ItemComparator, the live list's sections and
 * the filter panel's mode chip, league rows and saved selection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveScheduleTest {
    /** 2026-12-19 20:00 in Lima (UTC-5). */
    static final Instant NOW = Instant.parse("2026-12-20T01:00:00Z");

    @Before
    public void fixClock() {
        ScheduleUtils.clock = Clock.fixed(NOW, ZoneOffset.UTC);
        MenuCache.cache = null;
    }

    @After
    public void restoreClock() {
        ScheduleUtils.clock = Clock.systemUTC();
        MenuCache.cache = null;
    }

    static String match(String id, String title, String start, String state, int minute, boolean featured,
            String sport, String league, String country) {
        return "{\"id\":\"" + id + "\",\"titulo\":\"" + title + "\",\"inicio\":\"" + start + "\",\"estado\":\"" + state
                + "\",\"minuto\":" + minute + ",\"destacado\":" + featured + ",\"deporte\":\"" + sport + "\",\"liga\":\""
                + league + "\",\"pais\":\"" + country + "\",\"enlaces\":[{\"nombre\":\"Opción 1\",\"url\":\"https://v.example/1\"}]"
                + (featured ? ",\"etiquetas\":[{\"clave\":\"liga\",\"url\":\"/logos/" + id + ".png\"}]" : "") + "}";
    }

    static SyncResult menu(String date, long fetchedAt) throws Exception {
        String json = "{\"fecha\":\"" + date + "\",\"zona\":\"America/Lima\",\"desfase\":6,\"generado\":" + fetchedAt
                + ",\"partidos\":["
                + match("a", "Liga 1: Alianza vs Universitario", "19:00", "live", 55, true, "Fútbol", "Liga 1", "Perú") + ","
                + match("b", "Premier: Arsenal vs Chelsea", "20:20", "", 0, false, "Fútbol", "Premier League", "Inglaterra") + ","
                + match("c", "NBA: Lakers vs Celtics", "22:00", "", 0, true, "Baloncesto", "NBA", "") + ","
                + match("d", "Copa: Boca vs River", "15:00", "", 0, false, "Fútbol", "Copa Argentina", "Argentina") + ","
                + "{\"titulo\":\"sin id\"}]}";
        return MatchData.parse(json, null, 0L);
    }

    static List<String> ids(List<?> matches) {
        List<String> out = new ArrayList<>();
        for (Object m : matches) out.add(((Match) m).id);
        return out;
    }

    @Test
    public void menuIsReadAndEachMatchGetsItsState() throws Exception {
        SyncResult menu = menu("2026-12-19", NOW.getEpochSecond());
        // The entry without an id is dropped.
        assertEquals(Arrays.asList("a", "b", "c", "d"), ids(menu.matches));
        assertSame(menu.matches, menu.items);
        Match live = menu.matches.get(0);
        assertEquals("Alianza vs Universitario", live.displayName());
        assertEquals(1, live.links.size());
        assertEquals(MatchRelevance.LIVE, ScheduleUtils.statusFor(live, menu.date).relevance);
        // 20:20 starts within half an hour, 22:00 later today, 15:00 ended more than 150 min ago.
        assertEquals(MatchRelevance.SOON, ScheduleUtils.statusFor(menu.matches.get(1), menu.date).relevance);
        assertEquals(MatchRelevance.LATER, ScheduleUtils.statusFor(menu.matches.get(2), menu.timeZone).relevance);
        assertEquals(MatchRelevance.FINISHED, ScheduleUtils.statusOf(menu.matches.get(3), menu.date).getFirst());
        assertEquals(MatchRelevance.SOON, StreamSchedule.statusFor(menu.matches.get(1), menu.date).n);
        // No server override unless the menu has "forzar".
        assertNull(ScheduleUtils.overrideFor(live));
    }

    @Test
    public void menuWithTeamNamesAndPlainChannelIdsIsRead() throws Exception {
        SyncResult menu = MatchData.parse("{\"zona\":\"America/Lima\",\"desfase_h\":6,\"ahora\":1766000000,\"fecha\":\"2026-12-19\","
                + "\"partidos\":[{\"id\":\"river-boca\",\"liga\":\"Liga Profesional\",\"local\":\"River\",\"visita\":\"Boca\","
                + "\"inicio\":\"2026-12-19T20:00:00-03:00\",\"canales\":[\"deportes1\"]}]}", null, 5L);
        assertEquals(Integer.valueOf(6), menu.offsetHours);
        assertEquals(1766000000L, menu.fetchedAt);
        Match m = menu.matches.get(0);
        assertEquals("Liga Profesional: River vs Boca", m.getTitle());
        assertEquals("River vs Boca", m.displayName());
        assertEquals("deportes1", m.channelGroups.get(0).channels.get(0).id);
        // 20:00 in Buenos Aires is 18:00 in Lima: live at 20:00 Lima (NOW).
        assertEquals(MatchRelevance.LIVE, ScheduleUtils.statusFor(m, menu.date).relevance);
        // Without "generado"/"ahora" the fallback time is used.
        assertEquals(5L, MatchData.parse("{\"partidos\":[]}", null, 5L).fetchedAt);
    }

    @Test
    public void staleMenusLoseTheirLiveFlagAndOnlyTheSameModeAndDayIsServed() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The menu's day starts 6 h after midnight ("desfase"), as MenuCache.isSameLocalDay counts it.
        String today = java.time.LocalDateTime.now(ScheduleUtils.LIMA).minusHours(6).toLocalDate().toString();
        long now = System.currentTimeMillis() / 1000;
        SyncResult fresh = menu(today, now - 60);
        // Within 300 s the menu is served as it is.
        assertSame(fresh, MenuCache.refreshLiveEntries(fresh));
        SyncResult stale = MenuCache.refreshLiveEntries(menu(today, now - 3600));
        Match a = stale.matches.get(0);
        assertEquals("", a.status);
        assertEquals(0, a.minute);
        assertEquals("19:00", a.start);
        // Only the "live" entry was copied.
        assertEquals("", stale.matches.get(1).status);
        assertEquals(4, stale.matches.size());

        // The cache entry is served only for its mode key ("" outside developer mode) and day.
        MenuCache.cache = new a5.i_2(fresh, 0, "propia");
        assertNull(MenuCache.getCachedMenu(ctx, Long.MAX_VALUE));
        MenuCache.cache = new a5.i_2(fresh, 0, "");
        assertNotNull(MenuCache.getCachedMenu(ctx, Long.MAX_VALUE));
        assertNull(MenuCache.getCachedMenu(ctx, 10));
        MenuCache.cache = new a5.i_2(menu("2020-01-01", now), 0, "");
        assertNull(MenuCache.getCachedMenu(ctx, Long.MAX_VALUE));
    }

    @Test
    public void aLoadedMenuIsKeptForTheNextStartOfTheSameDay() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String today = java.time.LocalDateTime.now(ScheduleUtils.LIMA).minusHours(6).toLocalDate().toString();
        long now = System.currentTimeMillis() / 1000;
        String json = "{\"fecha\":\"" + today + "\",\"zona\":\"America/Lima\",\"desfase\":6,\"partidos\":["
                + match("a", "A vs B", "19:00", "", 0, false, "Fútbol", "Liga 1", "Perú") + "]}";
        SyncResult loaded = MatchData.parse(json, null, now);
        MenuCache.store(ctx, loaded, json, "");
        assertSame(loaded, MenuCache.getCachedMenu(ctx, Long.MAX_VALUE));
        // A new start: only the file is left; its fetch time travelled with it.
        MenuCache.cache = null;
        SyncResult again = MenuCache.loadSyncAndStore(ctx);
        assertEquals(now, again.fetchedAt);
        assertEquals(Arrays.asList("a"), ids(again.matches));
        assertNotNull(MenuCache.getCachedMenu(ctx, Long.MAX_VALUE));
        // Another day's file is not used.
        MenuCache.store(ctx, MatchData.parse(json.replace(today, "2020-01-01"), null, now), json.replace(today, "2020-01-01"), "");
        MenuCache.cache = null;
        assertNull(MenuCache.loadSyncAndStore(ctx));
    }

    @Test
    public void itemComparatorOrdersByStartWithUnknownStartsLast() throws Exception {
        SyncResult menu = menu("2026-12-19", 0L);
        List<Object> list = new ArrayList<>(menu.matches);
        list.add(MatchData.parseMatch(new org.json.JSONObject("{\"id\":\"x\",\"titulo\":\"Sin hora\"}")));
        list.sort(new ItemComparator(menu.date, 0));
        assertEquals(Arrays.asList("d", "a", "b", "c", "x"), ids(list));
    }

    @Test
    public void liveListGroupsMatchesInSections() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fetched just now by the real clock (the live minute counts from it): the row shows the fetched minute.
        SyncResult menu = menu("2026-12-19", System.currentTimeMillis() / 1000);
        List<Object> menuClicks = new ArrayList<>();
        FilterAdapter adapter = new FilterAdapter(menu.timeZone, menu.matches, menu.fetchedAt,
                (m, anchor) -> menuClicks.add(m), (m, index) -> null);
        // Header + row for each of the four sections.
        assertEquals(8, adapter.getItemCount());
        assertEquals(0, adapter.sectionPosition("ahora"));
        assertEquals(2, adapter.sectionPosition("pronto"));
        assertEquals(4, adapter.sectionPosition("agenda"));
        assertEquals(6, adapter.sectionPosition("jugados"));
        assertEquals("pronto", adapter.sectionKeyAt(3));

        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View liveRow = list.getChildAt(1);
        assertEquals("55'", ((TextView) liveRow.findViewById(R.id.fecha)).getText().toString());
        assertEquals("Alianza vs Universitario", ((TextView) liveRow.findViewById(R.id.titulo)).getText().toString());
        liveRow.performClick();
        assertEquals("a", ((Match) menuClicks.get(0)).id);

        // Filtering down to one state leaves only its section.
        adapter.setData(new FilterState(menu.matches.subList(2, 3), menu.date));
        assertEquals(2, adapter.getItemCount());
        assertEquals(-1, adapter.sectionPosition("ahora"));
        assertEquals(0, adapter.sectionPosition("agenda"));
    }

    @Test
    public void modeChipCountsRegionsAndLeagueRowsUpdateTheSummary() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        SyncResult menu = menu("2026-12-19", 0L);
        List all = new ArrayList<>(menu.matches);
        u7.n_2 modeSel = new u7.n_2();
        u7.n_2 modeMatches = new u7.n_2();
        u7.n_2 regions = new u7.n_2();
        u7.n_2 painter = new u7.n_2();
        int[] painted = {0};
        painter.n = (t7.a_2) () -> {
            painted[0]++;
            return kotlin.Unit.INSTANCE;
        };
        HashSet<String> countries = new HashSet<>(Arrays.asList("Chile"));
        // The "destacados" chip keeps the featured matches and lists their regions, with the
        // selected region that has none of them kept at 0.
        new SearchClickListener(modeSel, "destacados", modeMatches, all, regions, ctx, all, countries, painter).onClick(null);
        assertEquals("destacados", modeSel.n);
        assertEquals(Arrays.asList("a", "c"), ids((List) modeMatches.n));
        assertEquals(1, painted[0]);
        List<?> chips = (List<?>) regions.n;
        assertEquals("Perú", ((RegionFilter) ((g7.d_2) chips.get(0)).n).name);
        assertEquals(1, ((g7.d_2) chips.get(0)).o);
        // NBA has no country: a sport other than football goes to "Otros deportes", listed last.
        assertEquals("Otros deportes", ((RegionFilter) ((g7.d_2) chips.get(1)).n).name);
        assertEquals("Chile", ((RegionFilter) ((g7.d_2) chips.get(2)).n).name);
        assertEquals(0, ((g7.d_2) chips.get(2)).o);
        // The same click again changes nothing.
        new SearchClickListener(modeSel, "destacados", modeMatches, all, regions, ctx, all, countries, painter).onClick(null);
        assertEquals(1, painted[0]);

        // A league row toggles its id, its checkbox and the summary.
        HashSet<String> leagues = new HashSet<>();
        HashSet<String> sports = new HashSet<>();
        TextView choose = new TextView(ctx), count = new TextView(ctx);
        ImageView box = new ImageView(ctx);
        ChannelKeyB premier = ChannelSorter.leagueOf(menu.matches.get(1));
        TournamentClickListener row = new TournamentClickListener(leagues, premier, box, all, sports, choose, count, new HashSet<>());
        row.onClick(box);
        assertTrue(leagues.contains(premier.id));
        assertEquals("1 partido", count.getText().toString());
        assertTrue(choose.isEnabled());
        sports.add("Baloncesto");
        row.onClick(box);
        assertFalse(leagues.contains(premier.id));
        assertEquals("1 partido", count.getText().toString());
        sports.add("Tenis");
        sports.remove("Baloncesto");
        ChannelSorter.updateSummary(sports, leagues, choose, count, new HashSet<>(), all);
        assertFalse(choose.isEnabled());
    }

    @Test
    public void savedSelectionFiltersTheListAndNeverEmptiesIt() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        SyncResult menu = menu("2026-12-19", 0L);
        ChannelSorter.sort(ctx, Arrays.asList("Fútbol"), new ArrayList<>(), Arrays.asList("Perú", "Inglaterra"));
        assertEquals(ChannelSorter.currentDay(), ctx.getSharedPreferences("misstreams", 0).getString("filtro_dia", null));
        assertEquals(Arrays.asList("a", "b"), ids(ChannelSorter.applyFilters(ctx, menu.matches, "")));
        // The schedule's proposed mode applies when the user saved none.
        assertEquals(Arrays.asList("a"), ids(ChannelSorter.applyFilters(ctx, menu.matches, "destacados")));
        // A selection that matches nothing is not applied.
        ChannelSorter.sort(ctx, Arrays.asList("Críquet"), new ArrayList<>(), new ArrayList<>());
        assertEquals(4, ChannelSorter.applyFilters(ctx, menu.matches, "").size());
        // Live first, then soon, later, finished.
        assertEquals(Arrays.asList("a", "b", "c", "d"),
                ids(ChannelSorter.sortMatches(ctx, Arrays.asList(menu.matches.get(3), menu.matches.get(2), menu.matches.get(1),
                        menu.matches.get(0)), menu.date)));
    }
}
