package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ad campaign (slots, availability, rotation, counters) and the half-time cut from the channel list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdCampaignTest {
    static final String CAMPAIGN = "{\"titulo\":\"Publicidad\",\"enlace\":\"https://shop.example/\","
            + "\"espacios\":[{\"id\":\"envivo_arriba\",\"tipo\":\"tira\",\"cada_s\":6},"
            + "{\"id\":\"pago\",\"tipo\":\"tarjeta\",\"claves\":[\"b\"]},"
            + "{\"id\":\"perfil\",\"tipo\":\"tarjeta\",\"claves\":[\"nadie\"]}],"
            + "\"anuncios\":[{\"clave\":\"a\",\"imagen_tira\":\"/ads/a.png\",\"impresiones\":[\"https://px.example/a\"],\"tope\":2},"
            + "{\"clave\":\"b\",\"imagen_tira\":\"https://cdn.example/b.png\",\"imagen_tarjeta\":\"https://cdn.example/b2.png\","
            + "\"desde_ms\":1,\"hasta_ms\":4102444800000}]}";

    @Before
    public void setUp() {
        AdManager.showAds = true;
        AdManager.serverHost = "https://server.example";
        AdManager.currentIndices.clear();
        synchronized (AdManager.adCounts) { AdManager.adCounts.clear(); }
        assertTrue(AdManager.loadAds(CAMPAIGN));
    }

    @After
    public void tearDown() {
        AdManager.showAds = true;
    }

    @Test
    public void slotsComeFromTheCampaignAndPremiumSeesNone() {
        BannerItem strip = AdManager.bannerFor("envivo_arriba");
        assertNotNull(strip);
        assertEquals(CardKind.TIRA, strip.kind);
        assertEquals(6, strip.intervalSeconds);
        assertNull(strip.allowedKeys);
        // A slot whose allowed keys match no ad is not shown at all.
        assertNull(AdManager.bannerFor("perfil"));
        assertNull(AdManager.bannerFor("canal"));
        assertEquals("Publicidad", AdManager.overlayTitle);
        assertEquals("https://shop.example/", AdManager.defaultUrl);
        AdManager.showAds = false;
        assertNull(AdManager.bannerFor("envivo_arriba"));
        assertNull(AdManager.findSection("pago"));
    }

    @Test
    public void theImpressionCapAndTheWindowDecideAvailability() {
        List<?> slides = (List<?>) AdManager.slides;
        RawSlide a = (RawSlide) slides.get(0);
        assertTrue(AdManager.isAvailable(a));
        AdManager.recordImpression(0, "envivo_arriba", "a");
        AdManager.recordImpression(0, "envivo_arriba", "a");
        assertFalse("two impressions reach the cap of 2", AdManager.isAvailable(a));
        RawSlide expired = new RawSlide("x", "", "", a.items, a.extras, 0, "i", "i", 0L, 1000L, 0);
        assertFalse(AdManager.isAvailable(expired));
    }

    @Test
    public void rotationWrapsAndRelativeImagesGoUnderTheServer() {
        assertEquals(0, AdManager.normalizeIndex(0, "k"));
        AdManager.currentIndices.put("k", 7);
        assertEquals(1, AdManager.normalizeIndex(3, "k"));
        AdManager.currentIndices.put("k", -1);
        assertEquals(2, AdManager.pickIndex(3, "k"));
        assertEquals("https://server.example/ads/a.png", AdManager.toDisplayText("/ads/a.png"));
        assertEquals("https://cdn.example/b.png", AdManager.toDisplayText("https://cdn.example/b.png"));
    }

    @Test
    public void aBrokenCampaignKeepsTheCurrentOne() {
        assertFalse(AdManager.loadAds("no es json"));
        assertNotNull(AdManager.bannerFor("envivo_arriba"));
    }

    @Test
    public void theChannelListConfiguresTheCut() throws Exception {
        DeviceState.apply(new JSONObject("{\"corte\":{\"modo\":\"repetir\",\"etiqueta\":\"Entretiempo\",\"fuente\":\"/corte/main.mp4\","
                + "\"intro\":\"https://v.example/intro.mp4\",\"max_min\":20,\"secciones\":[{\"url\":\"https://v.example/1.mp4\",\"titulo\":\"Uno\"},"
                + "{\"url\":\"ftp://nope\"}],\"luego\":\"senal\",\"segundos\":30},\"comunidad\":\"https://t.me/grupo\"}"));
        assertFalse(DeviceState.cutsDisabled);
        assertEquals("https://server.example/corte/main.mp4", DeviceState.halftimeUrl);
        assertEquals("https://t.me/grupo", DeviceState.link);
        CutConfig cut = DeviceState.currentCut;
        assertEquals(20, cut.maxMinutes);
        assertEquals("senal", cut.kind);
        // Only https (or server-relative) videos are kept; the main video plays first.
        assertEquals(1, DeviceState.sectionsOf(cut).size());
        List<?> sources = DeviceState.sourcesOf(cut);
        assertEquals(2, sources.size());
        assertEquals("https://server.example/corte/main.mp4", ((ContentSection) sources.get(0)).id);
        DeviceState.apply(new JSONObject("{\"corte\":{\"apagado\":true,\"fuente\":\"https://v.example/m.mp4\"}}"));
        assertTrue(DeviceState.disabled);
        assertTrue(DeviceState.cutsDisabled);
        DeviceState.apply(new JSONObject("{}"));
        assertNull(DeviceState.currentCut);
        assertTrue(DeviceState.cutsDisabled);
    }
}
