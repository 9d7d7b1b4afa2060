package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Country filter and sorting of the Canales "pais" shelf, and the country picker's counts. */
public class ChannelCountriesTest {

    static Channel2 ch(String id, String name, String country, Map slots) {
        return new Channel2(id, name, "", "", "", "", "", "", "", "", "", 0L, "", 1f, Collections.emptyList(),
                country, false, null, "", slots, false, null, -1);
    }

    static List<String> ids(List<?> channels) {
        List<String> out = new ArrayList<>();
        for (Object c : channels) out.add(((Channel2) c).id);
        return out;
    }

    @Test
    public void countryShelfKeepsTheCountrysChannelsPinnedFirstThenOwnThenRegion() {
        Map none = Collections.emptyMap();
        List<Channel2> all = Arrays.asList(
                ch("latam", "ESPN · Latinoamérica", "", none),
                ch("mx", "Azteca 7", "", none),
                ch("ar", "TyC Sports", "", none),
                ch("pinned", "Canal fijo", "AR,BR", Collections.singletonMap("AR", 0)),
                ch("ar2", "Canal X", "ar", none));
        List<Channel2> argentina = new ArrayList<>();
        for (Channel2 c : all) if (CountryCodes.matches(c, "Argentina")) argentina.add(c);
        assertEquals(Arrays.asList("latam", "ar", "pinned", "ar2"), ids(argentina));
        assertFalse(CountryCodes.matches(all.get(1), "Argentina"));
        assertTrue(CountryCodes.matches(all.get(3), "Brasil"));
        // Pinned slot for AR first, then the country's own channels (list order), then the region's.
        assertEquals(Arrays.asList("pinned", "ar", "ar2", "latam"), ids(CountryCodes.sortForCountry("Argentina", argentina)));
    }

    @Test
    public void countryPickerCountsMostChannelsFirstTiesByName() {
        Map none = Collections.emptyMap();
        List<Channel2> channels = Arrays.asList(ch("1", "Azteca 7", "", none), ch("2", "TUDN", "", none),
                ch("3", "TyC Sports", "", none), ch("4", "Win Sports", "", none));
        List<?> counts = CountryCodes.countByCountry(channels);
        g7.d_2 first = (g7.d_2) counts.get(0), second = (g7.d_2) counts.get(1), third = (g7.d_2) counts.get(2);
        assertEquals("México", first.n);
        assertEquals(2, first.o);
        assertEquals("Argentina", second.n);
        assertEquals("Colombia", third.n);
        // The server's per-code counts win over counting the channels.
        ChannelList listed = new ChannelList(channels, null, null, new ChannelList.Summary(Collections.singletonMap("PE", 9)));
        g7.d_2 top = (g7.d_2) CountryCodes.countByCountry(listed).get(0);
        assertEquals("Perú", top.n);
        assertEquals(9, top.o);
    }
}
