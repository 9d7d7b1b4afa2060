package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.dorvaro.mirror.tele.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.ui2.CineRepo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rail shows Películas and Series once the server's catalogue home has rows, and not while it has none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvRailCatalogueTest {
    private HttpServer server;

    private void serve(String home) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/vod/", ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] body = (path.equals("/vod/inicio") ? home : path.equals("/vod/activo") ? "{\"activo\":true}" : "{}")
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(body); }
        });
        server.start();
        // The same setting a debug build is pointed at a local server with.
        System.setProperty("debug.misstreams.diaria", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        System.clearProperty("debug.misstreams.diaria");
        CineRepo.cachedHome = null;
        CineRepo.carousels = Collections.emptyMap();
        if (server != null) server.stop(0);
    }

    private static TvActivity startAndWait() throws InterruptedException {
        TvActivity a = Robolectric.buildActivity(TvActivity.class).setup().get();
        for (int n = 0; n < 100 && a.currentSnapshot == null; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void aCatalogueWithRowsShowsFilmsAndSeries() throws Exception {
        serve("{\"filas\":[{\"id\":\"drama\",\"titulo\":\"Drama\",\"titulos\":[{\"id\":\"0123456789abcdef0123456789abcdef\",\"titulo\":\"El faro\",\"tipo\":\"pelicula\"}]}]}");
        TvActivity a = startAndWait();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvPeliculas).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvSeries).getVisibility());
    }

    @Test
    public void anEmptyCatalogueKeepsThemHidden() throws Exception {
        serve("{\"filas\":[]}");
        TvActivity a = startAndWait();
        assertEquals(View.GONE, a.findViewById(R.id.tvPeliculas).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tvSeries).getVisibility());
    }
}
