package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.ui2.AdManager;
import app.ui2.BannerView;

import com.dorvaro.mirror.tele.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A tap on the games slide of the "En vivo" strip opens the arcade panel in place of the list.
 * Robolectric's WebView has no web-message support, so the test's WebView reports it (the two
 * shadows below); the rest is the real main screen fed by the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = {MainScreenArcadeTest.WebViewWithMessages.class, MainScreenArcadeTest.NoMessageBridge.class})
public class MainScreenArcadeTest {
    @Implements(className = "androidx.webkit.internal.ApiFeature", isInAndroidSdk = false)
    public static class WebViewWithMessages {
        @Implementation protected boolean isSupportedByWebView() { return true; }
    }

    @Implements(value = androidx.webkit.WebViewCompat.class, isInAndroidSdk = false)
    public static class NoMessageBridge {
        static androidx.webkit.WebViewCompat.WebMessageListener last;

        @Implementation protected static void addWebMessageListener(android.webkit.WebView view, String name, java.util.Set<String> origins, androidx.webkit.WebViewCompat.WebMessageListener listener) {
            last = listener;
        }
    }

    final MainScreenTabsTest screen = new MainScreenTabsTest();

    @Before
    public void start() throws Exception {
        screen.start();
    }

    @After
    public void stop() throws Exception {
        AdManager.baseUrl = "";
        AdManager.currentIndices.clear();
        screen.stop();
    }

    /** Opens the main screen (the example campaign) and taps the strip while it shows its games slide; first, if asked, its ad slide. */
    static MainActivity tapTheGamesSlide(boolean tapTheAd) throws Exception {
        MainActivity main = MainScreenTabsTest.open(false);
        assertTrue(MainScreenTabsTest.await(() -> AdManager.bannerFor("envivo_arriba") != null));
        // The games banner image (on its own host) has loaded: the strip gets the games slide after the ad.
        AdManager.baseUrl = (String) AdManager.idSupplier.get();
        main.updateLiveStrip();
        BannerView strip = (BannerView) ((FrameLayout) main.findViewById(R.id.tiraEnVivo)).getChildAt(0);
        assertEquals(2, ((List<?>) strip.items).size());
        // The ad's slide comes first; a tap opens the title its route names.
        assertEquals(0, AdManager.pickIndex(2, "envivo_arriba"));
        if (tapTheAd) {
            strip.performClick();
            android.content.Intent title = shadowOf(main).getNextStartedActivity();
            assertEquals(CineFichaActivity.class.getName(), title.getComponent().getClassName());
            assertEquals("241A7684A8A65B2CE16C68692D87C923", title.getStringExtra("id"));
        }
        // The strip turns to the games slide by itself.
        for (int i = 0; i < 20 && AdManager.pickIndex(2, "envivo_arriba") != 1; i++) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, AdManager.pickIndex(2, "envivo_arriba"));
        strip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opened before its page was ready, the arcade tells the page it is open once the page says "listo". */
    @Test
    public void aPageReadyAfterTheTapHearsThatItIsOpen() throws Exception {
        MainActivity main = tapTheGamesSlide(false);
        assertTrue(main.arcade.attached);
        assertTrue(MainScreenTabsTest.await(() -> main.arcade.webView != null));
        android.webkit.WebView page = main.arcade.webView;
        NoMessageBridge.last.onPostMessage(page, new androidx.webkit.WebMessageCompat("{\"tipo\":\"listo\"}"), android.net.Uri.parse("https://games.example"), true, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.arcade.opened);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"tipo\":\"abrir\""));
    }

    @Test
    public void theGamesSlideOpensTheArcade() throws Exception {
        MainActivity main = tapTheGamesSlide(true);
        assertTrue(main.arcade.attached);
        assertEquals(main.findViewById(R.id.root), main.arcade.overlay.getParent());
        assertEquals(View.GONE, main.findViewById(R.id.cuerpo).getVisibility());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.VISIBLE, main.findViewById(R.id.cuerpo).getVisibility());
    }
}
