package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvaro.mirror.tele.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.ui2.UnionSync;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On the TV: Ajustes → "Unir con mi celular" asks the server for a pairing code and shows it as "123 456";
 * once the phone has joined, the open panel names it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvUnionPairingTest {
    private HttpServer server;
    private volatile String asked;
    /** Set once "the phone" entered the code: /union/esperar then answers the join. */
    private volatile boolean joined;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/union/codigo", ex -> {
            asked = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = "{\"ok\":true,\"codigo\":\"123456\",\"secreto\":\"s3\",\"vence_s\":600}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(body); }
        });
        server.createContext("/union/esperar", ex -> {
            byte[] body = (joined ? "{\"ok\":true,\"llave\":\"k1\",\"aparatos\":[{\"n\":\"1\",\"nombre\":\"Tele\",\"tipo\":\"tele\",\"yo\":true},"
                    + "{\"n\":\"2\",\"nombre\":\"Celu\",\"tipo\":\"celular\"}]}" : "{\"ok\":false}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(body); }
        });
        server.start();
        // The same setting a debug build is pointed at a local server with.
        System.setProperty("debug.misstreams.diaria", "http://127.0.0.1:" + server.getAddress().getPort());
        UnionSync.currentSession = null;
    }

    @After
    public void stop() throws InterruptedException {
        System.clearProperty("debug.misstreams.diaria");
        UnionSync.currentSession = null;
        // The code's waiting worker ends at its next turn (at most 3 s): the next test starts its own.
        for (int n = 0; n < 80 && UnionSync.ready; n++) Thread.sleep(50);
        UnionSync.syncKey = null;
        server.stop(0);
    }

    static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void theUnionPanelShowsThePairingCodeFromTheServer() throws Exception {
        TvActivity a = Robolectric.buildActivity(TvActivity.class).setup().get();
        a.openScreen("ajustes");
        ViewGroup rows = a.findViewById(R.id.tvAjustesLista);
        rows.getChildAt(4).performClick();
        ViewGroup detail = a.findViewById(R.id.tvAjustesDetalle);
        assertNotNull(awaitText(detail, "123 456"));
        assertNotNull(findText(detail, "Unir con mi celular"));
        JSONObject sent = new JSONObject(asked);
        assertTrue(sent.has("tipo"));
        assertTrue(sent.has("nombre"));
        assertEquals("123456", UnionSync.currentSession.code);
        // The phone enters the code: the waiting worker saves the join and the panel is redrawn (UnionSync.callback).
        joined = true;
        assertNotNull(awaitText(detail, "Unida con Celu. Tu lista y lo que estés viendo son los mismos en los dos."));
        assertNull(findText(detail, "123 456"));
    }

    /** The view showing text once the server's answer has been posted, or null. */
    private static TextView awaitText(ViewGroup detail, String text) throws InterruptedException {
        TextView found = null;
        for (int n = 0; n < 250 && found == null; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            found = findText(detail, text);
        }
        return found;
    }

    private static TvActivity linkedTv() {
        TvActivity a = Robolectric.buildActivity(TvActivity.class).setup().get();
        a.getSharedPreferences("union", 0).edit().putString("llave", "k1").putString("aparatos",
                "[{\"n\":\"1\",\"nombre\":\"Tele\",\"tipo\":\"tele\",\"yo\":true,\"puede_unir\":true},"
                        + "{\"n\":\"2\",\"nombre\":\"Celu\",\"tipo\":\"celular\"}]").commit();
        UnionSync.syncKey = null; // read again from the prefs just written
        a.openScreen("ajustes");
        ((ViewGroup) a.findViewById(R.id.tvAjustesLista)).getChildAt(4).performClick();
        return a;
    }

    /** A linked TV's Unión panel names its phones (TeleMenuHandler 10 maps each LinkedDevice through ViewMapper 29) and offers to unlink. */
    @Test
    public void aLinkedTvNamesItsPhonesAndOffersToUnlink() {
        TvActivity a = linkedTv();
        ViewGroup detail = a.findViewById(R.id.tvAjustesDetalle);
        assertNotNull(findText(detail, "Unida con Celu. Tu lista y lo que estés viendo son los mismos en los dos."));
        assertNotNull(findText(detail, "Desvincular esta tele"));
    }

    /** "Unir un celular" (TvActivityActions 2) turns the panel of a linked TV into a new pairing code. */
    @Test
    public void unirUnCelularAsksForANewPairingCode() throws Exception {
        TvActivity a = linkedTv();
        ViewGroup detail = a.findViewById(R.id.tvAjustesDetalle);
        findText(detail, "Unir un celular").performClick();
        assertNotNull(awaitText(detail, "123 456"));
    }
}
