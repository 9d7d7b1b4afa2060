package app.ui2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rows of the Canales tab (ChannelAdapter.rebuildRows): shelves first, then each section under
 * its header, then favourites (when there are no shelves) and the rest. Assumes ChannelAdapter's two MainActivityCallback
 * parameters take a t7.l_2 (the favourite predicate and the star toggle).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelRowsTest {
    // Defaults mask: no star toggle, no long click, no ad key, no pinned position, no saved scroll.
    static final int MASK = 32 | 64 | 256 | 512 | 1024;

    static Channel2 ch(String id, String section) {
        return new Channel2(id, id, "", "", "", "", "", section, "", "", "", 0L, "", 1f, Collections.emptyList(),
                "", false, null, "", Collections.emptyMap(), false, null, -1);
    }

    static List<String> describe(ChannelAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (Object row : adapter.rows) {
            if (row instanceof WrapperHolder) out.add("shelf:" + ((CarouselItem) ((WrapperHolder) row).item).id);
            else if (row instanceof StarIconState) out.add("header:" + ((StarIconState) row).title);
            else out.add(((ChannelItem) row).category + ":" + ((ChannelItem) row).id);
        }
        return out;
    }

    @Test
    public void shelvesThenSectionsThenFavouritesThenTheRest() {
        Channel2 a = ch("a", "Fútbol"), b = ch("b", ""), c = ch("c", ""), d = ch("d", "");
        Set<String> favourites = new HashSet<>(Collections.singleton("c"));
        t7.l_2 isFavourite = id -> favourites.contains(id);
        // With shelves, favourites have their own shelf (buildChannelShelves): no FAVORITOS rows.
        List<CarouselItem> shelves = Collections.singletonList(new CarouselItem("Argentina", Arrays.asList(a), null, "", "pais"));
        ChannelAdapter shelved = new ChannelAdapter(Arrays.asList(a, b, c, d), "http://127.0.0.1", null, isFavourite, null, null, shelves, null, null, MASK);
        assertEquals(Arrays.asList("shelf:pais", "header:Fútbol", "pais:a", "header:Todos los canales", "todos:b", "todos:c", "todos:d"), describe(shelved));
        // Without shelves the starred channels come first under FAVORITOS.
        ChannelAdapter adapter = new ChannelAdapter(Arrays.asList(a, b, c, d), "http://127.0.0.1", null, isFavourite, null, null, null, null, null, MASK | 128);
        assertEquals(Arrays.asList("header:Fútbol", "pais:a", "header:FAVORITOS", "favoritos:c",
                "header:Todos los canales", "todos:b", "todos:d"), describe(adapter));
        // Unstarring moves the channel back among the rest on the next rebuild.
        favourites.clear();
        adapter.rebuildRows();
        assertEquals(Arrays.asList("header:Fútbol", "pais:a", "header:Todos los canales", "todos:b", "todos:c", "todos:d"), describe(adapter));
    }

    @Test
    public void withoutFavouritesTheRestFollowTheSectionsUnderOneHeader() {
        Channel2 a = ch("a", "Cine"), b = ch("b", "");
        ChannelAdapter adapter = new ChannelAdapter(Arrays.asList(a, b), "http://127.0.0.1", null, null, null, null, null, null, null, MASK | 16 | 128);
        assertEquals(Arrays.asList("header:Cine", "pais:a", "header:Todos los canales", "todos:b"), describe(adapter));
    }
}
