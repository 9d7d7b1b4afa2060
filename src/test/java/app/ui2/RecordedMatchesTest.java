package app.ui2;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Recordings are grouped per broadcast (title without "parte N", and date), small files are
 * left out, parts come in order, matches newest first; "key|value" names a match (GrabadoActivity's
 * "clave").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecordedMatchesTest {
    static Recording rec(String name, String file, double mb, String title, String date) {
        return new Recording(name, file, mb, "thumb-" + file, title, date, null);
    }

    @Test
    public void partsOfOneBroadcastMakeOneMatchNewestFirst() {
        Recording p2 = rec("Liga Pro_ Boca - River parte 2", "br2.mp4", 400, "Boca - River parte 2", "2025-03-02");
        Recording p1 = rec("Liga Pro_ Boca - River parte 1", "br1.mp4", 500, "Boca - River parte 1", "2025-03-02");
        Recording tiny = rec("Liga Pro_ Boca - River parte 3", "br3.mp4", 12, "Boca - River parte 3", "2025-03-02");
        Recording other = rec("Copa_ Uno - Dos", "ud.mp4", 300, "Uno - Dos", "2025-03-05");
        List<KeyValuePair> matches = MatchUtils.groupMatches(Arrays.asList(p2, p1, tiny, other), Collections.emptyList());

        assertEquals(2, matches.size());
        assertEquals("Uno - Dos|2025-03-05", android.support.v4.media.session.b_2.l(matches.get(0)));
        KeyValuePair boca = matches.get(1);
        assertEquals("Boca - River|2025-03-02", android.support.v4.media.session.b_2.l(boca));
        assertEquals(Arrays.asList(p1, p2), boca.parts);
        assertEquals("Liga Pro", boca.league);
        assertEquals("thumb-br1.mp4", boca.thumbnailKey());
        assertEquals(2, MatchUtils.parseParteNumber(p2.title));
    }

    @Test
    public void sameTitleOnAnotherDayIsAnotherMatch() {
        List<KeyValuePair> matches = MatchUtils.groupMatches(Arrays.asList(
                rec("L_ A - B", "x.mp4", 100, "A - B", "2025-01-01"),
                rec("L_ A - B", "y.mp4", 100, "A - B", "2025-01-08")), Collections.emptyList());
        assertEquals(2, matches.size());
        assertEquals("2025-01-08", matches.get(0).date);
    }
}
