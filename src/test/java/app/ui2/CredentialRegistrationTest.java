package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * CredentialManager.refreshCredential registers the install id with the server (ApiClient.registerDevice,
 * POST /registro) and keeps the 4-part token with its issue time; a reply without a token counts as a failure
 * and schedules a retry 1 min later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CredentialRegistrationTest {
    HttpServer server;
    final AtomicReference<String> reply = new AtomicReference<>("{}");
    final AtomicReference<String> posted = new AtomicReference<>();
    Context context;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/registro", ex -> {
            posted.set(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] b = reply.get().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(b); }
        });
        server.start();
        context = RuntimeEnvironment.getApplication();
        ApiClient.initialize(context);
        RelayRouter.goodGate = RelayRouter.dailyHost = null;
        RelayRouter.dailyHome = "http://127.0.0.1:" + server.getAddress().getPort();
        context.getSharedPreferences("misstreams_cred", 0).edit().clear().commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
        RelayRouter.dailyHome = null;
    }

    @Test
    public void registersAndKeepsTheTokenWithItsIssueTime() throws Exception {
        long issued = System.currentTimeMillis() / 1000 - 60;
        reply.set("{\"cred\":\"1.abc." + issued + ".firma\"}");

        CredentialManager.refreshCredential(context);

        assertEquals(RelayRouter.getInstallId(context), new JSONObject(posted.get()).getString("id"));
        SharedPreferences prefs = context.getSharedPreferences("misstreams_cred", 0);
        assertEquals("1.abc." + issued + ".firma", prefs.getString("cred", ""));
        assertEquals(issued, prefs.getLong("desde", 0L));
        assertEquals("1.abc." + issued + ".firma", CredentialManager.readValidCredential(context));
    }

    @Test
    public void aReplyWithoutTokenSchedulesARetry() {
        reply.set("{\"error\":\"ocupado\"}");

        CredentialManager.refreshCredential(context);

        SharedPreferences prefs = context.getSharedPreferences("misstreams_cred", 0);
        assertEquals("", prefs.getString("cred", ""));
        assertEquals(1, prefs.getInt("fallos", 0));
        assertTrue(prefs.getLong("reintento", 0L) > 0L);
    }
}
