package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import androidx.media3.common.MediaItem;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Opening a stream in PlayerActivity, through its own code, against a server on this machine; each opening's report waits for the server's event batches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayerActivityTest {
    private HttpServer server;
    private String base;
    private final AtomicReference<String> seenXrw = new AtomicReference<>("unset");
    private final java.util.concurrent.CountDownLatch hang = new java.util.concurrent.CountDownLatch(1);

    @Before public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/lista.m3u8", ex -> reply(ex, "#EXTM3U\n#EXT-X-VERSION:3\n#EXTINF:4,\nseg0.ts\n"));
        server.createContext("/texto", ex -> reply(ex, "no soy una lista"));
        // The list's segment never finishes: a stream that hangs with no picture.
        server.createContext("/seg0.ts", ex -> {
            try {
                hang.await();
            } catch (InterruptedException ignored) {
            }
            ex.close();
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        // The app server's resolver answers an address relative to itself.
        server.createContext("/resolver", ex -> {
            if (ex.getRequestURI().getQuery().contains("segunda")) reply(ex, "{\"stream\":\"/lista.m3u8?a=2\"}");
            else { ex.sendResponseHeaders(404, -1); ex.close(); }
        });
        server.createContext("/pagina", ex -> reply(ex, "<html><script>var src = \"" + base.replace("/", "\\/") + "\\/lista.m3u8?t=1\";</script></html>"));
        server.createContext("/embed", ex -> {
            seenXrw.set(String.valueOf(ex.getRequestHeaders().getFirst("X-Requested-With")));
            reply(ex, "<html>ok</html>");
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The app's own server calls (the viewing session) go to this machine too.
        System.setProperty("debug.misstreams.diaria", base);
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<PlayerActivity>> opened = new java.util.ArrayList<>();

    @After public void stopServer() {
        // Players left running would keep asking the stopped server during later tests.
        for (org.robolectric.android.controller.ActivityController<PlayerActivity> c : opened) c.destroy();
        opened.clear();
        hang.countDown();
        server.stop(0);
        System.clearProperty("debug.misstreams.diaria");
    }

    private static void reply(com.sun.net.httpserver.HttpExchange ex, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static PlayerActivity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtras(extras);
        org.robolectric.android.controller.ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class, intent).create();
        opened.add(c);
        return c.get();
    }

    @Test public void aDirectListPlaysInTheActivitysPlayer() {
        // An address relative to the app's server is played from there.
        PlayerActivity activity = open(new Intent().putExtra("url", "/lista.m3u8").putExtra("name", "Canal de prueba").putExtra("mode", "directo"));
        assertNotNull(activity.player);
        MediaItem item = activity.player.getCurrentMediaItem();
        assertNotNull(item);
        assertEquals(base + "/lista.m3u8", item.localConfiguration.uri.toString());
        assertTrue(activity.player.getPlayWhenReady());
        assertTrue(activity.isPlaybackActive);
        assertEquals(activity.player, activity.playerView.getPlayer());
        // A live list is no movie: the first commit's ready listener reports no title opening.
        new app.ui2.PlayerStateListener2(activity, 1).B(3);
        assertFalse(activity.retryInProgress);
    }

    @Test public void aFailedSourceOfThePlanMovesToTheNextOne() throws Exception {
        JSONArray plan = new JSONArray()
                .put(new JSONObject().put("f", "vacia").put("m", "directo").put("u", ""))
                .put(new JSONObject().put("f", "primera").put("m", "directo").put("u", "/lista.m3u8?a=1"))
                .put(new JSONObject().put("f", "segunda").put("m", "resolver").put("u", "/canal/segunda"));
        PlayerActivity activity = open(new Intent().putExtra("plan", plan.toString()).putExtra("name", "Partido"));
        assertTrue(activity.sourceSelectionEnabled);
        // A step without an address fails as such.
        assertEquals("paso sin dirección", activity.lastError);
        assertEquals(1, activity.stepIndex);
        assertEquals(base + "/lista.m3u8?a=1", activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(activity.hasNextStream());
        activity.handleSourceError("el reproductor no pudo con el enlace");
        assertEquals(2, activity.stepIndex);
        JSONObject opening;
        synchronized (app.ui2.OpeningQueue.lock) {
            JSONArray waiting = app.ui2.OpeningQueue.pending();
            opening = new JSONObject(waiting.getJSONObject(waiting.length() - 1).getString("d"));
        }
        assertEquals("ERROR", opening.getString("evento"));
        assertEquals("el reproductor no pudo con el enlace", opening.getString("motivo"));
        assertEquals("primera", opening.getString("fuente"));
        assertTrue("its drain to the event batches runs", app.ui2.OpeningQueue.aperturasDrenandoEnCurso);
        // The next step goes through the server's resolver, whose relative answer is played from the server.
        for (int i = 0; i < 300 && activity.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("a=1"); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(base + "/lista.m3u8?a=2", activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertFalse(activity.hasNextStream());
        activity.handleSourceError("tampoco");
        assertTrue(activity.hasError);
    }

    @Test public void aRaceWhoseSourcesAllFailTwiceEndsInTheMessage() throws Exception {
        JSONArray plan = new JSONArray()
                .put(new JSONObject().put("f", "uno").put("m", "directo").put("u", ""))
                .put(new JSONObject().put("f", "dos").put("m", "directo").put("u", base + "/texto"));
        PlayerActivity activity = open(new Intent().putExtra("plan", plan.toString()).putExtra("name", "Partido").putExtra("carrera", true));
        for (int i = 0; i < 500 && !activity.hasError; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            if (!activity.hasError) Thread.sleep(10);
        }
        // After the backup race nothing steps on through the plan.
        assertTrue(activity.hasError);
        assertEquals("todas las sondas fallaron", activity.lastError);
        assertNull(activity.player.getCurrentMediaItem());
    }

    @Test public void aPageGivesUpItsListAndTheListIsCheckedBeforePlaying() {
        PlayerActivity activity = open(new Intent().putExtra("url", base + "/lista.m3u8").putExtra("mode", "directo"));
        assertEquals(base + "/lista.m3u8?t=1", activity.resolveStream(base + "/pagina", new JSONArray().put("X-Prueba: 1"), base + "/"));
        assertEquals("", activity.resolveStream(base + "/texto", null, null));
        app.ui2.PlaybackInfo good = new app.ui2.PlaybackInfo("cocina", "t", base + "/pagina", base + "/lista.m3u8", "t", "", "", "", 0L, 0L);
        app.ui2.PlaybackInfo bad = new app.ui2.PlaybackInfo("cocina", "t", base + "/pagina", base + "/texto", "t", "", "", "", 0L, 0L);
        assertEquals("", activity.waitForListReady(good, 0, new long[0]));
        assertEquals("la lista no es HLS", activity.waitForListReady(bad, 0, new long[0]));
    }

    @Test public void aChannelPageIsScrapedForItsListWhichThenPlays() throws Exception {
        // The page's address is relative to the app's server, as the channel list gives it.
        PlayerActivity activity = open(new Intent().putExtra("url", "/pagina").putExtra("name", "Canal web").putExtra("mode", "navegador"));
        MediaItem item = null;
        for (int i = 0; i < 500 && item == null; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            item = activity.player.getCurrentMediaItem();
            if (item == null) Thread.sleep(10);
        }
        assertNotNull("the page's list never reached the player", item);
        assertEquals(base + "/lista.m3u8?t=1", item.localConfiguration.uri.toString());
        assertTrue(activity.finished);
        assertNull(activity.hiddenWebView);
        // Its segment hangs, so no picture comes: after motor.cuelgue_ms (8 s) the page is scraped again and its list
        // played anew, up to motor.rescates (2) times; then the channel is said not to start.
        for (int retry = 1; retry <= 2; retry++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(8));
            assertEquals("Ese servidor no responde. Probando otro…", ((android.widget.TextView) activity.statusText).getText().toString());
            MediaItem before = item;
            for (int i = 0; i < 500 && (item == before || item == null); i++) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                item = activity.player.getCurrentMediaItem();
                if (item == before || item == null) Thread.sleep(10);
            }
            assertEquals(base + "/lista.m3u8?t=1", item.localConfiguration.uri.toString());
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(8));
        assertEquals("Este canal no arranca ahora mismo.\nVuelve a entrar en un momento.", ((android.widget.TextView) activity.statusText).getText().toString());
        assertEquals("sin imagen tras 8s → me rindo", activity.lastError);
    }

    @Test public void aPageWithoutAListFallsToTheWebViewAndThenSaysTheChannelIsDown() throws Exception {
        PlayerActivity activity = open(new Intent().putExtra("url", base + "/texto").putExtra("name", "Canal web").putExtra("mode", "navegador"));
        for (int i = 0; i < 500 && activity.hiddenWebView == null; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            if (activity.hiddenWebView == null) Thread.sleep(10);
        }
        assertNotNull("no WebView was opened for the page", activity.hiddenWebView);
        assertFalse(activity.hasError);
        // Nothing is sniffed before the scrape's time limit (24 s by default).
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(activity.hasError);
        assertEquals("la página no dio la lista a tiempo", activity.lastError);
        assertNull(activity.player.getCurrentMediaItem());
    }

    @Test public void pagesOfSinXrwHostsAreFetchedWithoutTheWebViewHeader() throws Exception {
        PlayerActivity activity = open(new Intent().putExtra("url", base + "/lista.m3u8").putExtra("mode", "directo"));
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Requested-With", "com.dorvaro.mirror.tele");
        headers.put("Referer", base + "/");
        WebResourceResponse r = PlayerActivity.interceptRequest(activity, request(base + "/embed", headers));
        assertNotNull(r);
        assertEquals(200, r.getStatusCode());
        assertEquals("text/html", r.getMimeType());
        assertEquals("<html>ok</html>", read(r.getData()));
        assertEquals("null", seenXrw.get());
        assertNull(PlayerActivity.interceptRequest(activity, request("http://127.0.0.1:1/cerrado", headers)));
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static WebResourceRequest request(String url, Map<String, String> headers) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return headers; }
        };
    }
}
