package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How a plan of options is raced, and how a stream list is checked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StreamRaceTest {
    final List<Object[]> states = new ArrayList<>();

    StreamController controller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        t7.p_2 listener = (state, detail) -> {
            states.add(new Object[]{state, detail});
            return kotlin.Unit.INSTANCE;
        };
        return new StreamController(activity, null, "http://localhost", kotlinx.coroutines.CoroutineScopeKt.MainScope(), listener);
    }

    /** An option whose recipe the server never cooked: it gives no link. */
    static ChannelOption noLink(String name) {
        return new ChannelOption("fuente-" + name, "raspar-receta", "https://page.example/" + name, "", name, "", null, false, false);
    }

    void settle(StreamController c) throws InterruptedException {
        for (int i = 0; i < 200 && c.running; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void unusableOptionsNeverEnterThePlanAndFailuresWalkIt() throws Exception {
        StreamController c = controller();
        ChannelOption a = noLink("Opción 1");
        ChannelOption b = noLink("Opción 2");
        ChannelOption unknownKind = new ChannelOption("x", "desconocido", "https://x.example", "", "Rara", "", null, false, false);
        ChannelOption excluded = new ChannelOption("y", "directo", "https://y.example/a.m3u8", "", "Fuera", "", null, true, false);
        c.startSession("canal-1", "canal-pantalla", "", Arrays.asList(a, unknownKind, b, excluded));
        assertEquals(Arrays.asList(a, b), c.plan);
        settle(c);
        assertFalse(c.running);
        assertEquals(PlayerState2.CARGANDO, states.get(0)[0]);
        assertEquals("Opción 1", states.get(0)[1]);
        assertTrue(states.stream().anyMatch(s -> s[0] == PlayerState2.CARGANDO && "Opción 2".equals(s[1])));
        assertEquals(PlayerState2.FALLO, states.get(states.size() - 1)[0]);
        assertTrue(c.notes.contains("Opción 1 no dio enlace"));
        assertTrue(c.failedIndices.containsAll(Arrays.asList(0, 1)));
        c.release("fin de la prueba");
    }

    @Test
    public void theOptionThatLastGavePictureGoesFirst() throws Exception {
        StreamController c = controller();
        ChannelOption a = noLink("A");
        ChannelOption b = noLink("B");
        StreamResolver2.saveWorkingUrl("canal-2", StreamController.keyOf(b));
        c.startSession("canal-2", "canal-opcion", "", Arrays.asList(a, b));
        assertEquals(b, c.plan.get(0));
        settle(c);
        c.release("fin de la prueba");
    }

    @Test
    public void aStaleSessionsTasksDoNothing() throws Exception {
        StreamController c = controller();
        c.startSession("canal-3", "canal-pantalla", "", Arrays.asList(noLink("A")));
        int old = c.sessionId;
        c.stopSession("otra");
        assertTrue(c.sessionId != old);
        assertNull(c.cachedFor(noLink("A")));
        c.startPlayback(new ProbeResult("https://cdn.example/a.m3u8", "", "", ""), old, 0);
        assertFalse(c.playing);
        c.release("fin de la prueba");
    }

    @Test
    public void playlistCheckFollowsTheMasterToItsFirstSegment() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body;
            int code = 200;
            switch (path) {
                case "/master.m3u8": body = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nv1/media.m3u8\n"; break;
                case "/v1/media.m3u8": body = "#EXTM3U\n#EXTINF:6,\nseg0.ts\n"; break;
                case "/v1/seg0.ts": body = "G-segment"; break;
                case "/page.html": body = "<html></html>"; break;
                default: body = "no"; code = 404;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://localhost:" + server.getAddress().getPort();
            assertEquals("", StreamResolver2.checkPlaylist(0, 5, base + "/master.m3u8", "", "hls"));
            assertEquals("la lista contestó HTTP 404", StreamResolver2.checkPlaylist(0, 5, base + "/gone.m3u8", "", "hls"));
            assertEquals("la lista no es un m3u8", StreamResolver2.checkPlaylist(0, 5, base + "/page.html", "", "hls"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void enginesRulesComeFromSettingsWithSafeDefaults() {
        assertTrue(StreamResolver2.isAdUrl("https://securepubads.g.doubleclick.net/tag/js/gpt.js"));
        assertFalse(StreamResolver2.isAdUrl("https://cdn.example/live/index.m3u8"));
        assertNull(StreamResolver2.matchEmbedHost("https://player.example/embed/1"));
        assertNull(StreamResolver2.timeoutFor("https://player.example/embed/1"));
        assertEquals(0, StreamResolver2.cutoffSeconds());
    }
}
