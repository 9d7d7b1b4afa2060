package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.ui2.DeepLinkRouter;
import app.ui2.RelayRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * EnlaceActivity takes a VIEW link, hands a routable one (tab, match, channel, page) to the
 * launcher in "accion" and any other link to the bare launcher, then finishes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnlaceActivityTest {
    private static final int ROUTE_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;

    private static Intent open(String link) {
        Activity a = Robolectric.buildActivity(EnlaceActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get();
        assertTrue(link, a.isFinishing());
        Intent sent = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(link, MainActivity.class.getName(), sent.getComponent().getClassName());
        assertTrue(link, (sent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return sent;
    }

    @Test
    public void routableLinksReachTheLauncherWithTheirAction() {
        String[][] cases = {
            {"epic://pestana/canales", "pestana:canales"},
            {"epic://partido/123/", "partido:123"},
            {"epic://canal/7", "canal:7"},
            {"epic://pagina/ayuda/faq?x=1", "pagina:/ayuda/faq?x=1"},
            {"https://share-b.example/p/abc", "partido:abc"},
        };
        for (String[] c : cases) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(c[0]))
                    .addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(view, 0);
            // The manifest sends the link here.
            assertEquals(c[0], EnlaceActivity.class.getName(), ri.activityInfo.name);
            Intent sent = open(c[0]);
            assertEquals(c[0], c[1], sent.getStringExtra("accion"));
            assertEquals(c[0], ROUTE_FLAGS, sent.getFlags() & ROUTE_FLAGS);
            // The launcher reads back the same action.
            assertEquals(c[0], DeepLinkRouter.parseUri(Uri.parse(c[0])),
                    DeepLinkRouter.parseAction(sent.getStringExtra("accion")));
        }
    }

    @Test
    public void aMatchLinkOnTheAppsOwnServerIsRoutedToo() {
        RelayRouter.dailyHost = "https://relay.test";
        try {
            assertEquals("partido:99", open("https://relay.test/p/99").getStringExtra("accion"));
        } finally {
            RelayRouter.dailyHost = null;
        }
    }

    @Test
    public void otherAndForeignLinksOpenTheBareLauncher() {
        String[] links = {
            // Accepted, but handled in the app only (title sheet, share, payment, close, invite).
            "epic://titulo/0123456789abcdef0123456789ABCDEF", "epic://compartir/final",
            "epic://pagar", "epic://cerrar/x", "epic://invitar",
            // Refused.
            "epic://pestana/cocina", "epic://desconocido/x", "https://otro.example/p/abc",
            "https://share-a.example/p/abc/x", "http://share-a.example/p/abc",
        };
        for (String link : links) {
            assertFalse(link, open(link).hasExtra("accion"));
        }
    }

    @Test
    public void aTelegramActionOpensTelegram() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.handle(a, DeepLinkRouter.parseAction("tg://resolve?domain=canal"));
        Intent sent = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("tg://resolve?domain=canal", sent.getDataString());
    }

    /** The main screen, past its signature check, on the server stand-in, opened from a link. */
    static MainActivity openMain(String accion) throws InterruptedException {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_TOUCHSCREEN, false);
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("accion", accion);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(200, 400, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40 && main.logoView != null; i++) {
            main.getWindow().getDecorView().draw(canvas);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        MainScreenTabsTest.answer("EN UN CELULAR O TABLET");
        return main;
    }

    @Test
    public void aMatchLinkThatStartsTheAppShowsThatMatchInTheFeaturedBox() throws Exception {
        MainScreenTabsTest server = new MainScreenTabsTest();
        server.start();
        try {
            MainActivity main = openMain("partido:otro");
            assertTrue(MainScreenTabsTest.await(() -> main.currentSchedule != null));
            assertEquals("otro", main.destacadoBox.getTag(com.dorvaro.mirror.tele.R.id.destacadoNombreGrande));
            main.adapter.release("fin de la prueba");
        } finally {
            server.stop();
        }
    }

    @Test
    public void aGrabadoTabLinkShowsTheRecordings() throws Exception {
        MainScreenTabsTest server = new MainScreenTabsTest();
        server.start();
        try {
            MainActivity main = openMain("pestana:grabado");
            assertEquals(com.dorvaro.mirror.tele.R.id.tab_recorded, main.selectedTab);
        } finally {
            server.stop();
        }
    }
}
