package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.ui2.ChannelEntry;
import app.ui2.HistoryEntry;
import app.ui2.RelayRouter;
import app.ui2.SeriesDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tele.util.TeleUtils;

/** The phone ficha's season picker and Mi lista button; playing an episode keeps one history entry per season and opens the player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CineFichaActivityTest {
    @Test
    public void anIdThatIsNot32HexDigitsClosesTheScreen() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CineFichaActivity.class).putExtra("id", "nope");
        assertTrue(Robolectric.buildActivity(CineFichaActivity.class, i).create().get().isFinishing());
    }

    @Test
    public void theSeasonPickerOpensTheOtherSeasonAndMiListaTakesTheSeriesInAndOut() throws Exception {
        String s1 = "241a7684a8a65b2ce16c68692d87c923", s2 = "276432798c8d5357a113cff9caef5acc";
        server.AppServerStandIn app = new server.AppServerStandIn(new java.io.File("stubs/server/data"), 0);
        RelayRouter.dailyHost = "http://127.0.0.1:" + app.port();
        try {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), CineFichaActivity.class).putExtra("id", s1);
            CineFichaActivity a = Robolectric.buildActivity(CineFichaActivity.class, i).setup().get();
            for (int n = 0; n < 300 && !a.cache.containsKey(s1); n++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            a.myListIcon.performClick();
            assertEquals("Café Nocturno", library.MyList.load(a).get(0).name);
            assertEquals("Quitar de Mi lista", a.myListIcon.getContentDescription());
            a.myListIcon.performClick();
            assertFalse(library.MyList.contains(a, s1));
            // The picker lists both seasons; the other one loads in the same screen.
            a.seasonText.performClick();
            ArrayList<View> found = new ArrayList<>();
            a.getWindow().getDecorView().findViewsWithText(found, "Temporada 2", View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            assertEquals(s2, a.currentId);
        } finally {
            app.stop();
            RelayRouter.dailyHost = null;
        }
    }

    @Test
    public void registerWatchReplacesTheSeasonsEntryAndPlaysTheEpisode() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CineFichaActivity.class).putExtra("id", "x");
        CineFichaActivity a = Robolectric.buildActivity(CineFichaActivity.class, i).create().get();
        TeleUtils.saveWatched(a, Arrays.asList(
                new HistoryEntry(1, "e1", "s1", "s1", "Serie", "T1 · Capítulo 1", "Serie"),
                new HistoryEntry(2, "p9", "", "p9", "Otra", "", "Otra")));
        a.getSharedPreferences("misstreams", 0).edit().putLong("vod_pos_p9", 1000).putLong("vod_pos_e2", 1000).apply();
        SeriesDetail d = new SeriesDetail("s1", "Serie", "", "serie", 2020, 0, 1, "", null, null, true,
                Collections.emptyList(), Arrays.asList(new ChannelEntry("e1", 1, "", 0), new ChannelEntry("e2", 2, "", 0)), null);

        CineFichaActivity.registerWatch(1, a, d.episodes.get(1), d, "s1");

        List<HistoryEntry> h = TeleUtils.loadWatched(a);
        assertEquals(2, h.size());
        assertEquals("e2", h.get(0).vod);
        assertEquals("s1", h.get(0).seriesId);
        assertEquals("p9", h.get(1).vod);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals("com.dorvaro.mirror.PlayerActivity", play.getComponent().getClassName());
        assertEquals("e2", play.getStringExtra("vodId"));
        assertEquals("s1", play.getStringExtra("serie"));
        assertEquals("Serie", play.getStringExtra("titulo"));
        assertEquals("T1 · Capítulo 2", play.getStringExtra("datos"));
    }
}
