package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ui2.CatalogSection;
import app.ui2.CineRepo;
import app.ui2.TeleRowAdapter;
import app.ui2.Title;

import com.dorvaro.mirror.tele.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The films and series sections of the TV home are drawn by HomeCarouselLoader (rows of TeleRowAdapter) from the last
 * catalogue read: the carousel of the kind, then the rows whose titles are of that kind (at least 3),
 * grouped by streaming service under the service's name; going back to "inicio" brings the channel
 * rows back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvCatalogSectionTest {

    static Title film(String id) {
        return new Title(id, "Película " + id, "pelicula", 0, 2024, true, null, true, "");
    }

    static Title show(String id) {
        return new Title(id, "Serie " + id, "serie", 1, 2024, true, null, true, "");
    }

    @Before
    public void catalogueOn() throws Exception {
        activeCache().set(null, Boolean.TRUE); // as CineRepo.fetchAndStoreActive leaves it after "/vod/activo"
    }

    private static java.lang.reflect.Field activeCache() throws Exception {
        java.lang.reflect.Field f = CineRepo.class.getDeclaredField("activeCache");
        f.setAccessible(true);
        return f;
    }

    @After
    public void forgetHome() throws Exception {
        activeCache().set(null, null);
        CineRepo.cachedHome = null;
        CineRepo.carousels = Collections.emptyMap();
    }

    private static void cacheHome() {
        List<CatalogSection> rows = Arrays.asList(
                new CatalogSection("accion", "Acción", "", Arrays.asList(film("a1"), film("a2"), film("a3")), false),
                new CatalogSection("cortas", "Cortas", "", Arrays.asList(film("c1"), film("c2")), false),
                new CatalogSection("series", "Series top", "", Arrays.asList(show("s1"), show("s2"), show("s3")), false),
                new CatalogSection("nf", "En Netflix", "Netflix", Arrays.asList(film("n1"), film("n2"), film("n3")), true));
        Map<String, List<Title>> carousels = new LinkedHashMap<>();
        carousels.put("peliculas", Arrays.asList(film("a1"), film("n1")));
        carousels.put("series", Collections.singletonList(show("s1")));
        CineRepo.Home home = new CineRepo.Home(true, rows, new JSONObject(), System.currentTimeMillis(), carousels);
        CineRepo.cachedHome = home;
        CineRepo.carousels = carousels;
    }

    /** Opens a section as the user does: LEFT opens the rail, the section's item gets the focus and is pressed. */
    private static void pick(TvActivity a, int railItem) {
        a.openMenu();
        View item = a.findViewById(railItem);
        item.requestFocus();
        item.performClick();
    }

    /** Lets the loader's coroutines finish (its history read hops to the IO pool and back). */
    private static RecyclerView.Adapter<?> settle(TvActivity a) throws InterruptedException {
        for (int i = 0; i < 50 && !(a.inicio.getAdapter() instanceof TeleRowAdapter); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return a.inicio.getAdapter();
    }

    @Test
    public void filmsSectionShowsCarouselAndFilmRowsGroupedByService() throws Exception {
        cacheHome();
        TvActivity a = Robolectric.buildActivity(TvActivity.class).setup().get();
        pick(a, R.id.tvPeliculas);
        RecyclerView.Adapter<?> adapter = settle(a);
        assertTrue(adapter instanceof TeleRowAdapter);
        // Carousel, "Acción" (Cortas has 2 films, Series top no films), the "Netflix" header and its row
        // (TeleRowAdapter's view types: 2 the featured carousel, 1 a row, 0 a header).
        assertEquals(4, adapter.getItemCount());
        assertEquals(2, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(0, adapter.getItemViewType(2));
        assertEquals(1, adapter.getItemViewType(3));
        assertEquals("peliculas", a.currentCategory);
        // The rail narrowed and the focus went to the drawn rows.
        assertTrue(a.inicio.hasFocus());
        assertFalse(a.menuOpen);
    }

    @Test
    public void seriesSectionKeepsOnlySeriesRowsAndLeavingRestoresChannelRows() throws Exception {
        cacheHome();
        TvActivity a = Robolectric.buildActivity(TvActivity.class).setup().get();
        RecyclerView.Adapter<?> channels = a.inicio.getAdapter();
        pick(a, R.id.tvSeries);
        RecyclerView.Adapter<?> adapter = settle(a);
        assertTrue(adapter instanceof TeleRowAdapter);
        // One series carousel title is too few for a carousel; only "Series top" has series.
        assertEquals(1, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));

        pick(a, R.id.tvInicio);
        assertSame(channels, a.inicio.getAdapter());
        assertEquals("", a.homeSignature);
    }
}
