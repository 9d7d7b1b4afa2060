package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The catalogue's replies become rows, titles, fichas and search results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CineRepoTest {
    static final String A = "0123456789abcdef0123456789abcdef", B = "fedcba9876543210fedcba9876543210";

    @Test
    public void homeRowsKeepTheirTitlesAndTheCarouselTakesOnlyTitlesWithABigPoster() throws Exception {
        JSONObject reply = new JSONObject("{\"filas\":["
                + "{\"id\":\"estrenos\",\"titulo\":\"Estrenos\",\"titulos\":["
                + "{\"id\":\"" + A + "\",\"titulo\":\"Uno\",\"tipo\":\"peli\",\"anio\":2021,\"grande\":true},"
                + "{\"id\":\"" + B + "\",\"titulo\":\"Dos\",\"tipo\":\"serie\",\"cartel\":false}]},"
                + "{\"id\":\"vacia\",\"titulo\":\"Vacía\",\"titulos\":[]}]}");
        CineRepo.Home home = CineRepo.parseHome(reply, 1L);
        assertEquals(1, home.rows.size());
        CatalogSection row = home.rows.get(0);
        assertEquals("estrenos", row.key);
        Title uno = (Title) row.items.get(0), dos = (Title) row.items.get(1);
        assertEquals("pelicula", uno.type);
        assertFalse(uno.isSeries());
        assertTrue(uno.hasPoster);
        assertTrue(dos.isSeries());
        assertFalse(dos.hasPoster);
        assertEquals(1, home.carousels.get("peliculas").size());
        assertTrue(home.carousels.get("series").isEmpty());
        assertEquals(2, CineRepo.mergeCatalog(home).size());
    }

    @Test
    public void aSeasonDetailListsItsSeasonsAndEpisodesAndTheSeriesKeyIsItsFirstSeason() throws Exception {
        JSONObject reply = new JSONObject("{\"id\":\"" + B + "\",\"titulo\":\"Serie\",\"temporada\":2,"
                + "\"temporadas\":[{\"numero\":2,\"id\":\"" + B + "\"},{\"numero\":1,\"id\":\"" + A + "\"}],"
                + "\"capitulos\":[{\"id\":\"e1\",\"numero\":1,\"nombre\":\"Piloto\",\"minutos\":42}]}");
        SeriesDetail d = CineRepo.parseDetail(reply, B);
        assertTrue(d.isSeries());
        assertEquals(2, d.minSeason);
        assertEquals(1, d.episodes.size());
        assertEquals("e1", d.episodes.get(0).title);
        assertEquals(42, d.episodes.get(0).rank);
        assertEquals(A, CineRepo.firstSeasonTitle(d));
        assertEquals(1, CineRepo.sortedSeasons(d).get(0).number);
    }

    @Test
    public void aFilmWithoutSeasonsStandsForItsOwnSeason() throws Exception {
        SeriesDetail d = CineRepo.parseDetail(new JSONObject("{\"titulo\":\"Peli\",\"minutos\":95}"), A);
        assertFalse(d.isSeries());
        assertEquals(A, d.id);
        List<ErrorInfo> s = CineRepo.sortedSeasons(d);
        assertEquals(1, s.size());
        assertEquals(1, s.get(0).number);
        assertEquals(A, s.get(0).id);
    }

    @Test
    public void searchReturnsTheServersResultsAndNullWhenItCannotBeReached() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/vod/buscar", ex -> {
            byte[] body = ("{\"resultados\":[{\"id\":\"" + A + "\",\"titulo\":\"Café\",\"tipo\":\"serie\"}]}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(body); }
        });
        server.start();
        String host = "http://localhost:" + server.getAddress().getPort();
        try {
            List<Title> found = CineRepo.fetchPageItems(host, "cafe");
            assertEquals(1, found.size());
            assertEquals("Café", found.get(0).name);
            assertTrue(found.get(0).isSeries());
        } finally {
            server.stop(0);
        }
        assertNull(CineRepo.fetchPageItems(host, "cafe"));
    }

    @Test
    public void theRankIsShownOnlyForRankedTitlesAndEpisodeLabelsCarryTheSeason() {
        assertEquals("", CineRepo.rankText(A, java.util.Arrays.asList(B)));
        assertTrue(CineRepo.rankText(A, java.util.Arrays.asList(B, A)).contains("2"));
        String label = CineRepo.episodeLabel(3, new ChannelEntry("e", 7, "", 0));
        assertTrue(label.startsWith("T3 · "));
        assertTrue(label.endsWith("7"));
        assertFalse(CineRepo.episodeLabel(0, new ChannelEntry("e", 7, "", 0)).startsWith("T"));
    }
}
