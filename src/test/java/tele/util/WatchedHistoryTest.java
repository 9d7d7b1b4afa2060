package tele.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.ui2.HistoryEntry;
import data.WatchHistory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The "seguir viendo" history as the fichas write it and the rows read it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchedHistoryTest {
    final Context c = RuntimeEnvironment.getApplication();

    static HistoryEntry film(long ts, String id, String name) {
        return new HistoryEntry(ts, id, "", id, name, "", name);
    }

    static HistoryEntry episode(long ts, String vod, String season, String series, String label) {
        return new HistoryEntry(ts, vod, season, season, series, label, series);
    }

    @Test
    public void entriesComeBackWithEveryFieldAndTheirAliases() {
        TeleUtils.saveWatched(c, Arrays.asList(episode(20, "e2", "s1", "Serie", "T1 · Capítulo 2"), film(10, "p1", "Peli")));
        List<HistoryEntry> back = TeleUtils.loadWatched(c);
        assertEquals(2, back.size());
        HistoryEntry e = back.get(0);
        assertEquals("e2", e.vod);
        assertEquals("e2", e.episodeId);
        assertEquals("s1", e.seriesId);
        assertEquals("s1", e.seasonId);
        assertEquals("T1 · Capítulo 2", e.detail);
        assertEquals("Serie", e.title);
        assertEquals(20, e.timestamp);
        assertTrue(e.isEpisode());
        assertEquals(back.get(1), film(10, "p1", "Peli"));
    }

    @Test
    public void entriesWithoutAVodAreDroppedOnRead() {
        TeleUtils.saveWatched(c, Arrays.asList(film(1, " ", "Nada"), film(2, "p2", "Algo")));
        c.getSharedPreferences("misstreams", 0).edit().putLong("vod_pos_p2", 1).apply();
        List<HistoryEntry> back = TeleUtils.loadWatched(c);
        assertEquals(1, back.size());
        assertEquals("p2", back.get(0).vod);
    }

    @Test
    public void oneEntryPerSeriesIsKeptAndFilmsNeedAPosition() {
        List<HistoryEntry> all = new ArrayList<>(Arrays.asList(
                episode(30, "e3", "s1", "Serie", "T1 · Capítulo 3"),
                episode(10, "e1", "s1", "Serie", "T1 · Capítulo 1"),
                film(20, "p1", "Empezada"),
                film(25, "p2", "Sin empezar")));
        c.getSharedPreferences("misstreams", 0).edit().putLong("vod_pos_p1", 60000).apply();
        List<?> kept = TeleUtils.dedupeItems(c, all);
        assertEquals(2, kept.size());
        assertEquals("e3", ((HistoryEntry) kept.get(0)).vod);
        assertEquals("p1", ((HistoryEntry) kept.get(1)).vod);
    }

    @Test
    public void inProgressKeepsStartedFilmsAndSeriesButNotWatchedFilms() {
        c.getSharedPreferences("misstreams", 0).edit()
                .putBoolean("vod_visto_p1", true).putLong("vod_pos_p2", 100).apply();
        List<HistoryEntry> list = Arrays.asList(film(5, "p1", "Vista"), film(6, "p2", "A medias"),
                episode(7, "e1", "s9", "Serie", "T1 · Capítulo 1"));
        List<HistoryEntry> going = WatchHistory.inProgress(c, list);
        assertEquals(2, going.size());
        assertEquals("p2", going.get(0).vod);
        assertEquals("e1", going.get(1).vod);
    }
}
