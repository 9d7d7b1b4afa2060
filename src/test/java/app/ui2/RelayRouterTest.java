package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowSystemProperties;

/** Host selection from the learned homes, the daily home and debug.misstreams.diaria; doors, relay failures and probing; a new daily pick when the home does not answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RelayRouterTest {
    HttpServer server;
    String local;
    final AtomicReference<String> seen = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            seen.set(ex.getRequestURI().toString());
            byte[] body = "ok".getBytes();
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        });
        server.start();
        local = "http://127.0.0.1:" + server.getAddress().getPort();
        RelayRouter.dailyHome = RelayRouter.dailyHost = RelayRouter.goodGate = RelayRouter.preferredDoor = null;
        RelayRouter.returnToDomainAt = 0L;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void hostComesFromDailyHomeDebugPropertyOrFirstHomeAndAGateHoldsUntilItsTime() throws Exception {
        String learned = "[{\"casa\":\"https://b.example/\",\"peso\":2,\"paises\":[\"ar\"]},{\"casa\":\"" + local + "\"},"
                + "{\"casa\":\"ftp://x\"},{\"id\":\"p1\",\"host\":\"203.0.113.10\",\"puerto\":8443}]";
        RelayRouter.learnedHomes = RelayRouter.parseLearnedHomes(learned);
        RelayRouter.learnedDoors = RelayRouter.parseLearnedDoors(learned);
        assertEquals(2, RelayRouter.dailyGateways.size());
        assertEquals("https://b.example", RelayRouter.dailyGateways.get(0).name);
        assertEquals(2, RelayRouter.dailyGateways.get(0).index);
        assertTrue(RelayRouter.dailyGateways.get(0).tags.contains("AR"));
        assertEquals("https://b.example", RelayRouter.resolveServerHost(RuntimeEnvironment.getApplication()));
        ShadowSystemProperties.override("debug.misstreams.diaria", "https://c.example/");
        assertEquals("https://c.example", RelayRouter.resolveServerHost(null));
        RelayRouter.dailyHome = local;
        assertEquals(local, RelayRouter.resolveServerHost(null));
        ShadowSystemProperties.override("debug.misstreams.diaria", "");

        // A learned home's URL is moved to the current host and reaches it through DohProxySelector.
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new DohProxySelector(old));
        try {
            String url = RelayRouter.rewriteToCurrentHost("https://b.example/pase?x=1");
            assertEquals(local + "/pase?x=1", url);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, conn.getResponseCode());
            assertEquals("/pase?x=1", seen.get());
        } finally {
            ProxySelector.setDefault(old);
        }
        assertEquals("https://other.example/a", RelayRouter.rewriteToCurrentHost("https://other.example/a"));
        RelayRouter.photoHost = "https://b.example";
        assertEquals("https://b.example/f.jpg", RelayRouter.rewriteToCurrentHost("https://b.example/f.jpg"));
        RelayRouter.photoHost = null;

        RelayRouter.goodGate = "https://203.0.113.10:8443";
        RelayRouter.returnToDomainAt = SystemClock.elapsedRealtime() + 60000L;
        assertEquals("https://203.0.113.10:8443", RelayRouter.resolveServerHost(null));
        assertEquals("p1", RelayRouter.hostLabel());
        ShadowSystemClock.advanceBy(61, TimeUnit.SECONDS);
        assertEquals(local, RelayRouter.resolveServerHost(null));
        assertEquals("dominio", RelayRouter.hostLabel());
    }

    @Test
    public void knownEndpointsMatchHostAndPort() {
        RelayRouter.learnedHomes = RelayRouter.parseLearnedHomes("[{\"casa\":\"https://b.example\"}]");
        RelayRouter.learnedDoors = RelayRouter.parseLearnedDoors("[{\"id\":\"p1\",\"host\":\"203.0.113.10\",\"puerto\":8443}]");
        assertTrue(RelayRouter.isKnownEndpoint(-1, "b.example"));
        assertTrue(RelayRouter.isKnownEndpoint(443, "B.EXAMPLE"));
        assertFalse(RelayRouter.isKnownEndpoint(8080, "b.example"));
        assertTrue(RelayRouter.isKnownEndpoint(8443, "203.0.113.10"));
        assertFalse(RelayRouter.isKnownEndpoint(-1, "203.0.113.10"));
        assertFalse(RelayRouter.isKnownEndpoint(-1, "evil.example"));
    }

    @Test
    public void candidateDoorsLeaveOutDisabledFailedAndUnknownDoorsAndAFailureLastsTenMinutes() {
        RelayRouter.learnedDoors = RelayRouter.parseLearnedDoors("[{\"id\":\"p1\",\"host\":\"a.example\"},"
                + "{\"id\":\"p2\",\"host\":\"b.example\",\"puerto\":8443},{\"id\":\"p3\",\"host\":\"c.example\",\"activa\":false},"
                + "{\"id\":\"p4\",\"host\":\"d.example\",\"puerto\":70000}]");
        RelayRouter.preferredDoor = "p2";
        assertEquals(Arrays.asList("p2", "p1"), ids(RelayRouter.candidateDoors()));
        RelayRouter.goodGate = "https://b.example:8443";
        RelayRouter.markRelayFailed("https://b.example:8443");
        assertEquals(null, RelayRouter.goodGate);
        RelayRouter.markRelayFailed("p1");
        assertTrue(RelayRouter.isFixedDisabled("p1"));
        assertEquals(Arrays.asList("p2"), ids(RelayRouter.candidateDoors()));
        ShadowSystemClock.advanceBy(601, TimeUnit.SECONDS);
        assertFalse(RelayRouter.isFixedDisabled("p1"));
        assertEquals(Arrays.asList("p2", "p1"), ids(RelayRouter.candidateDoors()));
    }

    @Test
    public void probeAllTimesOnlyTheHostsThatAnswerAndAHomeThatDoesNotIsReplacedByTheDailyPick() throws Exception {
        int closed;
        try (ServerSocket s = new ServerSocket(0)) { closed = s.getLocalPort(); }
        String dead = "http://127.0.0.1:" + closed;
        HashMap times = RelayRouter.probeAll(Arrays.asList(local, dead));
        assertEquals(1, times.size());
        assertTrue(((Long) times.get(local)) >= 0L);

        RelayRouter.appContext = RuntimeEnvironment.getApplication();
        RelayRouter.learnedDoors = java.util.Collections.emptyList();
        RelayRouter.learnedHomes = RelayRouter.parseLearnedHomes("[{\"casa\":\"" + dead + "\"},{\"casa\":\"" + local + "\"}]");
        RelayRouter.dailyHost = dead;
        // An event batch posted to it fails on the write, and still marks the home failed.
        try {
            ApiClient.postBatch("{}".getBytes(), dead);
        } catch (java.io.IOException expected) {
        }
        assertTrue(RelayRouter.isFixedDisabled(dead));
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("misstreams", 0);
        // The pick is stored just after dailyHost is set, on the pick's own thread.
        for (int i = 0; i < 200 && !local.equals(prefs.getString("casa_diaria", "")); i++) Thread.sleep(50);
        assertEquals(local, RelayRouter.dailyHost);
        assertEquals(local, prefs.getString("casa_diaria", ""));
    }

    @Test
    public void favouritesKeepUnionSyncsKeysAndOrderTheListAndTheInstallIdStays() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        RelayRouter.toggleFavoriteChannel(ctx, "b");
        RelayRouter.toggleFavoriteChannel(ctx, "a");
        assertEquals("b\na", ctx.getSharedPreferences("misstreams", 0).getString("fav_orden", ""));
        assertTrue(RelayRouter.isFavoriteChannel(ctx, "a"));
        assertFalse(RelayRouter.toggleFavoriteChannel(ctx, "b"));
        assertEquals(Arrays.asList("a"), RelayRouter.loadFavoriteOrder(ctx));
        assertEquals(Arrays.asList("a", "c"), ids(RelayRouter.sortByFavorites(ctx, Arrays.asList(door("c"), door("a")))));
        String id = RelayRouter.getInstallId(ctx);
        assertEquals(32, id.length());
        assertEquals(id, RelayRouter.getInstallId(ctx));
    }

    static ChannelInfo door(String id) {
        return new ChannelInfo(id, id, 443, true, null);
    }

    static List<String> ids(List doors) {
        List<String> ids = new ArrayList<>();
        for (Object d : doors) ids.add(((ChannelInfo) d).id);
        return ids;
    }
}
