package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.sun.net.httpserver.HttpServer;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A 426 with X-Corte: 1 from a known endpoint stores the server's mandatory update; other answers are ignored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForcedUpdate426Test {
    HttpServer server;
    String base;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/corte", ex -> {
            byte[] body = "{\"code\":50,\"name\":\"v50\",\"url\":\"https://server.example/app.apk\",\"sha256\":\"ab\",\"minima\":45}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("X-Corte", "1");
            ex.sendResponseHeaders(426, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.createContext("/sin", ex -> {
            ex.sendResponseHeaders(426, -1);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        ForcedUpdateManager.appContext = RuntimeEnvironment.getApplication();
        ForcedUpdateManager.versionCode = 40;
        ForcedUpdateManager.updateInfo = null;
    }

    @After
    public void tearDown() {
        server.stop(0);
        RelayRouter.dailyHome = null;
        ForcedUpdateManager.updateInfo = null;  // a held update would close other tests' activities
        ForcedUpdateManager.versionCode = 0;
    }

    HttpURLConnection open(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.getResponseCode();
        return c;
    }

    @Test
    public void onlyAMarked426FromAKnownEndpointIsHandled() throws Exception {
        RelayRouter.dailyHome = "https://elsewhere.example";
        HttpURLConnection unknown = open("/corte");
        assertFalse(ForcedUpdateManager.handleForcedResponse(unknown, 426));
        assertNull(ForcedUpdateManager.updateInfo);

        RelayRouter.dailyHome = base;
        assertFalse(ForcedUpdateManager.handleForcedResponse(open("/sin"), 426));
        assertFalse(ForcedUpdateManager.handleForcedResponse(open("/corte"), 200));
        assertNull(ForcedUpdateManager.updateInfo);

        assertTrue(ForcedUpdateManager.handleForcedResponse(open("/corte"), 426));
        UpdateInfo u = ForcedUpdateManager.updateInfo;
        assertNotNull(u);
        assertEquals(45, u.minVersion);
        assertEquals(50, u.code);
        assertNotNull(ForcedUpdateManager.loadSavedUpdate(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void anyRequestOfTheAppHandsA426ToTheForcedUpdate() throws Exception {
        // Keeps the fallback /version check from running, so only the 426 body counts.
        ForcedUpdateManager.INSTANCE.setLastRequestTime(android.os.SystemClock.elapsedRealtime());
        RelayRouter.dailyHome = base;
        try {
            assertEquals(426, ApiClient.send(base + "/corte", "GET", null).code);
            assertNotNull(ForcedUpdateManager.updateInfo);
            assertEquals(50, ForcedUpdateManager.updateInfo.code);
        } finally {
            ForcedUpdateManager.INSTANCE.setLastRequestTime(0L);
        }
    }
}
