package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Favourite channels: the star toggles, the favourites shelf keeps starring order, and the stars live in the prefs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelFavouritesTest {
    static Channel2 ch(String id) {
        return new Channel2(id, id, "", "", "", "", "", "", "", "", "", 0L, "", 1f, Collections.emptyList(),
                "", false, null, "", Collections.emptyMap(), false, null, -1);
    }

    @Test
    public void starsToggleAndTheShelfKeepsStarringOrder() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(RelayRouter.toggleFavoriteChannel(context, "c"));
        assertTrue(RelayRouter.toggleFavoriteChannel(context, "a"));
        assertTrue(RelayRouter.toggleFavoriteChannel(context, "b"));
        assertFalse(RelayRouter.toggleFavoriteChannel(context, "b"));
        assertFalse(RelayRouter.isFavoriteChannel(context, "b"));
        List<Channel2> all = Arrays.asList(ch("a"), ch("b"), ch("c"), ch("d"));
        List<Channel2> favourites = new ArrayList<>();
        for (Channel2 c : all) if (RelayRouter.isFavoriteChannel(context, c.id)) favourites.add(c);
        List<?> shelf = RelayRouter.sortByFavorites(context, favourites);
        assertEquals(Arrays.asList("c", "a"), Arrays.asList(((Channel2) shelf.get(0)).id, ((Channel2) shelf.get(1)).id));
        // Channels without a star keep their own order after the starred ones.
        List<?> mixed = RelayRouter.sortByFavorites(context, all);
        assertEquals("d", ((Channel2) mixed.get(3)).id);
        assertEquals("b", ((Channel2) mixed.get(2)).id);
    }

    @Test
    public void starsAreKeptInThePrefsFileForTheNextStart() {
        Context context = RuntimeEnvironment.getApplication();
        RelayRouter.toggleFavoriteChannel(context, "x");
        RelayRouter.toggleFavoriteChannel(context, "y");
        // A new start reads the prefs file; nothing is held in memory.
        SharedPreferences prefs = context.getSharedPreferences("misstreams", Context.MODE_PRIVATE);
        assertEquals(new HashSet<>(Arrays.asList("x", "y")), prefs.getStringSet("fav_channels", null));
        assertEquals("x\ny", prefs.getString("fav_orden", ""));
        prefs.edit().putStringSet("fav_channels", Collections.singleton("y")).putString("fav_orden", "y").commit();
        assertFalse(RelayRouter.isFavoriteChannel(context, "x"));
        assertTrue(RelayRouter.isFavoriteChannel(context, "y"));
    }
}
