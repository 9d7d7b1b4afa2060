package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorvaro.mirror.tele.R;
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

/** The TV ficha reads the title from the server, shows it and "Ver" opens the film and records it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeleFichaLoadTest {
    static final String ID = "0123456789abcdef0123456789abcdef";
    private HttpServer server;
    private String asked = "";

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/vod/ficha", ex -> {
            asked = ex.getRequestURI().getQuery();
            byte[] body = ("{\"ok\":true,\"id\":\"" + ID + "\",\"titulo\":\"El faro\",\"tipo\":\"pelicula\",\"anio\":2019,"
                    + "\"minutos\":110,\"generos\":[\"Drama\"],\"sinopsis\":\"Dos fareros.\",\"disponible\":true}")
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
        server.stop(0);
    }

    @Test
    public void theFichaOfAFilmLoadsAndVerOpensIt() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TeleFichaActivity.class)
                .putExtra("id", ID).putExtra("nombre", "El faro");
        TeleFichaActivity a = Robolectric.buildActivity(TeleFichaActivity.class, i).setup().get();
        for (int n = 0; n < 100 && a.tituloActual == null; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(a.tituloActual);
        assertEquals("id=" + ID, asked);
        assertEquals("El faro", ((TextView) a.findViewById(R.id.fichaNombre)).getText().toString());
        assertEquals("2019 · Drama · 1 h 50 min", ((TextView) a.findViewById(R.id.fichaDatos)).getText().toString());
        assertEquals(View.VISIBLE, a.ver.getVisibility());
        assertEquals("Ver", a.ver.getText().toString());
        assertEquals(View.GONE, a.capitulosBoton.getVisibility());

        a.ver.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(started.getComponent().getClassName(), started.getComponent().getClassName().endsWith("PlayerActivity"));
    }
}
