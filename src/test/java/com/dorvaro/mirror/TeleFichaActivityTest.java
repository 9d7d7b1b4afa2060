package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import app.ui2.ChannelEntry;
import app.ui2.ErrorInfo;
import app.ui2.SeriesDetail;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The TV ficha's labels, season order and entry check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeleFichaActivityTest {
    static SeriesDetail season(int n, List<ErrorInfo> seasons) {
        return new SeriesDetail("s" + n, "Serie", "", "serie", 2020, 0, n, "", null, null, true, seasons,
                Arrays.asList(new ChannelEntry("e1", 1, "Capítulo 1", 40), new ChannelEntry("e2", 2, "La cuenta", 0)), null);
    }

    @Test
    public void anIdThatIsNot32HexDigitsClosesTheScreen() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TeleFichaActivity.class).putExtra("id", "p1");
        TeleFichaActivity a = Robolectric.buildActivity(TeleFichaActivity.class, i).create().get();
        assertTrue(a.isFinishing());
    }

    @Test
    public void episodesAreLabelledWithTheirSeasonAndGenericNamesBecomeCapituloN() {
        SeriesDetail t = season(2, Collections.emptyList());
        assertEquals("T2 · Capítulo 5", TeleFichaActivity.episodeLabel(t, new ChannelEntry("x", 5, "", 0)));
        assertEquals("Capítulo 1", TeleFichaActivity.episodeTitle(t.episodes.get(0)));
        assertEquals("La cuenta", TeleFichaActivity.episodeTitle(t.episodes.get(1)));
        assertEquals("Capítulo 3", TeleFichaActivity.episodeTitle(new ChannelEntry("x", 3, "Serie - E03", 0)));
        assertEquals("1 h 12 min", TeleFichaActivity.formatDuration(72));
        assertEquals("1 h", TeleFichaActivity.formatDuration(60));
    }

    @Test
    public void seasonsAreSortedByNumberAndAMissingListStandsForTheCurrentSeason() {
        SeriesDetail t = season(2, Arrays.asList(new ErrorInfo(2, "s2"), new ErrorInfo(1, "s1")));
        List<ErrorInfo> sorted = TeleFichaActivity.sortedSeasonEntries(t);
        assertEquals("s1", sorted.get(0).id);
        assertEquals("s2", sorted.get(1).id);
        List<ErrorInfo> alone = TeleFichaActivity.sortedSeasonEntries(season(0, Collections.emptyList()));
        assertEquals(1, alone.size());
        assertEquals(1, alone.get(0).number);
        assertEquals("s0", alone.get(0).id);
    }
}
