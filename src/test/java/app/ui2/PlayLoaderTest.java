package app.ui2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Pelis tab keeps the rows of the category picked and, inside a brand, the titles of its kind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayLoaderTest {
    static Title t(String id, String type) {
        return new Title(id, id, type, 0, 2020, true, Collections.emptyList(), false, "");
    }

    static final List<CatalogSection> ROWS = Arrays.asList(
            new CatalogSection("series", "Series", "", Arrays.asList(t("s1", "serie"), t("p1", "pelicula")), false),
            new CatalogSection("anime", "Anime", "", Arrays.asList(t("a1", "pelicula")), false),
            new CatalogSection("peliculas", "Películas", "", Arrays.asList(t("p2", "pelicula")), false));

    @Test
    public void theRootKeepsEveryRow() {
        assertEquals(3, PlayLoader.rowsFor(ROWS, Collections.singletonList(""), null).size());
    }

    @Test
    public void aBrandKeepsItsCategoriesAndOnlyTitlesOfItsKind() {
        List<CatalogSection> rows = PlayLoader.rowsFor(ROWS, Arrays.asList("series", "anime", "infantil"), "serie");
        assertEquals(1, rows.size());
        assertEquals("series", rows.get(0).key);
        assertEquals(1, rows.get(0).items.size());
        assertEquals("s1", ((Title) rows.get(0).items.get(0)).id);
    }
}
