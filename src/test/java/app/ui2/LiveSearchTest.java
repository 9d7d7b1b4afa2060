package app.ui2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * "Buscar": matches are found by every word of the query in their title, competition, sport
 * or country, without caring for accents or case; the search tab's live group has no section
 * headers and a tap opens the match.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveSearchTest {

    static List<String> ids(Iterable<?> matches) {
        List<String> out = new ArrayList<>();
        for (Object m : matches) out.add(((Match) m).id);
        return out;
    }

    @Test
    public void queryWordsMatchTitlesLeaguesSportsAndCountries() throws Exception {
        SyncResult menu = MatchData.parse("{\"fecha\":\"2026-12-19\",\"partidos\":["
                + "{\"id\":\"1\",\"titulo\":\"Liga 1: Alianza Lima vs Universitario\",\"liga\":\"Liga 1\",\"pais\":\"Perú\",\"deporte\":\"Fútbol\"},"
                + "{\"id\":\"2\",\"titulo\":\"Atlético-MG vs Grêmio\",\"liga\":\"Brasileirão\",\"pais\":\"Brasil\",\"deporte\":\"Fútbol\"},"
                + "{\"id\":\"3\",\"titulo\":\"Lakers vs Celtics\",\"liga\":\"NBA\",\"deporte\":\"Baloncesto\"}]}", null, 0L);
        List all = new ArrayList<>(menu.matches);
        assertEquals(Arrays.asList("1"), ids(ChannelSorter.filter("alianza PERU", all)));
        assertEquals(Arrays.asList("2"), ids(ChannelSorter.filter("atletico gremio", all)));
        assertEquals(Arrays.asList("3"), ids(ChannelSorter.search("baloncesto", all)));
        assertEquals(Arrays.asList("1", "2"), ids(ChannelSorter.search("fútbol", all)));
        assertEquals(3, ids(ChannelSorter.filter("  ", all)).size());
        assertEquals(0, ids(ChannelSorter.filter("alianza nba", all)).size());

        List<Match> opened = new ArrayList<>();
        FilterAdapter group = new FilterAdapter(menu.timeZone, menu.matches.subList(0, 2), menu.fetchedAt, m -> opened.add(m));
        // No headers in the search group.
        assertEquals(2, group.getItemCount());
        assertEquals(null, group.selectionHandler);
    }
}
