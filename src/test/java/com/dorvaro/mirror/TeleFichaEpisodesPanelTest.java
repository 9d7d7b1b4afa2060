package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A series' ficha opens its episodes panel, and BACK closes the panel instead of the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeleFichaEpisodesPanelTest {
    static final String ID = "fedcba9876543210fedcba9876543210";
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/vod/", ex -> {
            String path = ex.getRequestURI().getPath();
            String json = path.equals("/vod/ficha")
                    ? "{\"ok\":true,\"id\":\"" + ID + "\",\"titulo\":\"La casa\",\"tipo\":\"serie\",\"anio\":2021,\"temporada\":1,"
                        + "\"temporadas\":[{\"numero\":1,\"id\":\"" + ID + "\"}],"
                        + "\"capitulos\":[{\"id\":\"e1\",\"numero\":1,\"nombre\":\"Piloto\",\"minutos\":50},"
                        + "{\"id\":\"e2\",\"numero\":2,\"nombre\":\"La cuenta\",\"minutos\":48}]}"
                    : "{}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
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
        server.stop(0);
    }

    private static void settle() throws InterruptedException {
        for (int n = 0; n < 25; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theEpisodesPanelOpensAndBackClosesIt() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TeleFichaActivity.class)
                .putExtra("id", ID).putExtra("nombre", "La casa");
        TeleFichaActivity a = Robolectric.buildActivity(TeleFichaActivity.class, i).setup().get();
        for (int n = 0; n < 100 && a.tituloActual == null; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(a.tituloActual);
        assertEquals(View.VISIBLE, a.capitulosBoton.getVisibility());

        a.capitulosBoton.performClick();
        settle();
        assertEquals(View.VISIBLE, a.episodios.getVisibility());
        assertEquals(2, a.lista.getChildCount());

        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, a.episodios.getVisibility());
        assertFalse(a.isFinishing());
    }
}
