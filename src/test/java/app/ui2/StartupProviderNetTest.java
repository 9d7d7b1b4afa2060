package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The image loader's OkHttp client (StartupProvider mode 11) asks the photo host for the app's
 * pictures and falls back to the original host when the photo host is down; other paths are not
 * moved. Mode 19 (the embedded key) keeps its failure branch: no cipher, so it throws.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StartupProviderNetTest {
    HttpServer origin, photos;
    final AtomicInteger originHits = new AtomicInteger(), photoHits = new AtomicInteger();

    static HttpServer serve(AtomicInteger hits, String body) throws Exception {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            hits.incrementAndGet();
            byte[] b = body.getBytes();
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(b); }
        });
        s.start();
        return s;
    }

    @Before
    public void setUp() throws Exception {
        origin = serve(originHits, "origen");
        photos = serve(photoHits, "fotos");
        RelayRouter.goodGate = RelayRouter.dailyHost = null;
        RelayRouter.dailyHome = "http://127.0.0.1:" + origin.getAddress().getPort();
        // Another name for this machine, so the photo host is a different host from the origin.
        RelayRouter.photoHost = "http://localhost:" + photos.getAddress().getPort();
    }

    @After
    public void tearDown() {
        origin.stop(0);
        photos.stop(0);
        RelayRouter.dailyHome = RelayRouter.photoHost = null;
    }

    String get(okhttp3.OkHttpClient client, String path) throws Exception {
        okhttp3.Request req = new okhttp3.Request.Builder().url(RelayRouter.dailyHome + path).build();
        try (okhttp3.Response r = client.newCall(req).execute()) {
            return r.body().string();
        }
    }

    @Test
    public void picturesGoToThePhotoHostAndFallBackToTheOrigin() throws Exception {
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) new StartupProvider(11).b();
        assertTrue(client.interceptors().contains(ImageProxyInterceptor.instance));

        assertEquals("fotos", get(client, "/vod/fondo/1.jpg"));
        assertEquals(1, photoHits.get());
        assertEquals("origen", get(client, "/canales.json"));
        assertEquals(1, photoHits.get());

        photos.stop(0);
        assertEquals("origen", get(client, "/logos/a.png"));
    }

    @Test
    public void embeddedKeyModeFailsWithoutACipher() {
        try {
            new StartupProvider(19).b();
            fail("mode 19 must not produce a key");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
