package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Rules of the main screen's helpers: device question, start readiness, profile, search matching. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainScreenHelpersTest {

    @Test
    public void phoneWithoutSimIsADoubtfulDeviceAndTheAnswerIsRead() {
        Context context = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // A touch device without SIM (a tablet, or a TV with touch): the app can't tell, it asks.
        assertFalse(StreamHelpers.isTvDevice(context));
        // This is the TV ("tele") build: its manifest has a leanback launcher entry.
        assertTrue(StreamHelpers.isTeleFlavor(context));
        assertEquals(Verdict.DUDA, StreamHelpers.INSTANCE.classifyDevice(context));
        // With a SIM it is a phone, and the TV build does not fit it.
        Shadows.shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        assertEquals(Verdict.MAL, StreamHelpers.INSTANCE.classifyDevice(context));
        assertEquals("", StreamHelpers.readDeviceType(context));
        context.getSharedPreferences("pantalla", Context.MODE_PRIVATE).edit().putString("dijo", "tele").commit();
        assertEquals("tele", StreamHelpers.readDeviceType(context));
    }

    @Test
    public void spreadDelayStaysWithinItsJitter() {
        for (int i = 0; i < 200; i++) {
            long d = StreamHelpers.randomizedDelay(600_000L, 0.2, "prueba");
            assertTrue(d >= 480_000L && d <= 720_000L);
        }
        assertEquals(1000L, StreamHelpers.randomizedDelay(1000L, 0.0, "fijo"));
    }

    @Test
    public void dialogsWaitForAnActivityThatIsNotFinishing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(StartupState.isReady(activity));
        activity.finish();
        assertFalse(StartupState.isReady(activity));
        assertFalse(StartupState.isReady(null));
    }

    @Test
    public void profileCountryNamesComeFromTheCodes() {
        assertEquals(CountryCodes.nameForCode("PE"), ProfileScreen.countryName("PE"));
        // A code the app doesn't list still gets a name, or stays as it is.
        String fr = ProfileScreen.countryName("FR");
        assertTrue(fr.equals("Francia") || fr.equals("FR"));
    }

    @Test
    public void searchWordsMatchInAnyOrderWithoutAccents() {
        List<String> tokens = TextMatcher.tokenize("  MADRID   réal ");
        assertEquals(Arrays.asList("madrid", "real"), tokens);
        assertTrue(TextMatcher.matchesAll(tokens, Arrays.asList("Real Madrid", null)));
        assertFalse(TextMatcher.matchesAll(tokens, Collections.singletonList("Atlético de Madrid")));
        assertTrue(TextMatcher.tokenize("   ").isEmpty());
    }

    @Test
    public void highlightBoldsTheQueryInTheOriginalText() {
        CharSequence text = TextMatcher.highlightMatches("Fútbol en vivo", "fut");
        StyleSpan[] spans = ((Spanned) text).getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        assertEquals(0, ((Spanned) text).getSpanStart(spans[0]));
        assertEquals(3, ((Spanned) text).getSpanEnd(spans[0]));
        assertEquals("Fútbol en vivo", text.toString());
    }

    @Test
    public void cdnKeysIgnoreCaseAccentsAndSpacing() {
        assertEquals("futbol hd", util.Texts.normalize("  Fútbol   HD "));
        assertEquals("", util.Texts.normalize(null));
    }
}
