package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvaro.mirror.MisStreamsApp;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An uncaught exception leaves cierre.json; the next start turns it into a caja_negra report sent to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MisStreamsApp.class)
public class CrashReportTest {
    HttpServer server;
    final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/caja_negra", ex -> {
            reports.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        RelayRouter.dailyHome = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void crashIsSavedThenReportedOnTheNextStart() throws Exception {
        MisStreamsApp app = (MisStreamsApp) RuntimeEnvironment.getApplication();
        // This process's own start flush (AppStartTask 0, a priority-1 thread, 6 s after onCreate)
        // is let end first, so that only the flush below sees the crash.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getPriority() != Thread.MIN_PRIORITY) continue;
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().equals(AppStartTask.class.getName())) { t.join(); break; }
            }
        }
        List<Throwable> passedOn = new ArrayList<>();
        new CrashReporter(app, (t, e) -> passedOn.add(e)).uncaughtException(Thread.currentThread(), new IllegalStateException("vacío"));
        File cierre = new File(app.getFilesDir(), "cierre.json");
        assertTrue(cierre.exists());
        assertEquals(1, passedOn.size());

        CrashReport.flushPendingReports(app);
        assertFalse(cierre.exists());
        assertEquals(1, reports.size());
        JSONObject report = new JSONObject(reports.get(0));
        assertEquals("cierre", report.getString("tramo"));
        assertTrue(report.getJSONObject("apertura").getString("canal").contains("IllegalStateException: vacío"));
        String[] left = new File(app.getFilesDir(), "caja_negra").list();
        assertEquals("the sent report is deleted", 0, left == null ? 0 : left.length);
    }
}
