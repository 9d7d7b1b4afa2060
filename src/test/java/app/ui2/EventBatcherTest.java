package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The lotes queue: events go out in a batch; 429 keeps the batch, 200 starts the drain of waiting openings, 410 drops it; the saved queue (48 h) is loaded and sent from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventBatcherTest {
    HttpServer server;
    final ArrayDeque<Integer> codes = new ArrayDeque<>();
    final List<String> posted = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/lotes", ex -> {
            posted.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Integer code = codes.poll();
            ex.sendResponseHeaders(code != null ? code : 200, -1);
            ex.close();
        });
        server.createContext("/", ex -> { ex.sendResponseHeaders(200, -1); ex.close(); });
        server.start();
        RelayRouter.dailyHome = "http://127.0.0.1:" + server.getAddress().getPort();
        EventBatcher.appContext = RuntimeEnvironment.getApplication();
        EventBatcher.activeFrom = 0L;
        onExecutor(() -> { EventBatcher.queue.clear(); EventBatcher.lastResponse = null; EventBatcher.batchCount = 0; });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    static void onExecutor(Runnable r) throws Exception {
        EventBatcher.executor.submit(r).get();
    }

    static void flush() throws Exception {
        onExecutor(() -> { if (EventBatcher.flushFuture != null) EventBatcher.flushFuture.cancel(false); });
        onExecutor(new MainTask(7));
    }

    @Test
    public void queuedEventIsSentInABatchKeptOn429AndDroppedOn410() throws Exception {
        EventBatcher.enqueue("/apertura", Collections.singletonMap("d", "uno"), true, "");
        onExecutor(() -> { });
        codes.add(429);
        flush();
        assertEquals(1, posted.size());
        JSONObject first = new JSONObject(posted.get(0));
        assertEquals("/apertura", first.getJSONArray("l").getJSONObject(0).getString("r"));
        assertEquals("uno", first.getJSONArray("l").getJSONObject(0).getJSONObject("p").getString("d"));
        assertNotNull("429 keeps the batch", EventBatcher.lastResponse);
        assertTrue(new String(Files.readAllBytes(queueFile().toPath()), StandardCharsets.UTF_8).contains("uno"));

        OpeningQueue.hasPending = true;
        codes.add(200);
        flush();
        assertEquals(2, posted.size());
        assertEquals("the same batch is resent", first.getString("i"), new JSONObject(posted.get(1)).getString("i"));
        assertNull(EventBatcher.lastResponse);
        assertTrue("the server answers again: the waiting openings' drain starts", OpeningQueue.aperturasDrenandoEnCurso);

        EventBatcher.enqueue("/debug", Collections.singletonMap("msg", "dos"), true, "");
        onExecutor(() -> { });
        codes.add(410);
        flush();
        assertEquals(3, posted.size());
        assertNull("410 drops the batch", EventBatcher.lastResponse);
        assertTrue(EventBatcher.queue.isEmpty());
        assertFalse(EventBatcher.isEnabled());
        assertFalse(new String(Files.readAllBytes(queueFile().toPath()), StandardCharsets.UTF_8).contains("dos"));
        flush();
        assertEquals("no batch after 410", 3, posted.size());
    }

    @Test
    public void theSavedQueueIsLoadedAtStartKeepingEntriesYoungerThan48HoursAndSent() throws Exception {
        long now = System.currentTimeMillis();
        JSONArray saved = new JSONArray()
                .put(new JSONObject().put("r", "/debug").put("t", now - 49L * 3600_000L))
                .put(new JSONObject().put("r", "/apertura").put("t", now - 3600_000L));
        Files.write(queueFile().toPath(), saved.toString().getBytes(StandardCharsets.UTF_8));
        EventBatcher.appContext = null;
        EventBatcher.loaded.set(false);
        ApiClient.initialize(RuntimeEnvironment.getApplication());  // as MisStreamsApp.onCreate does
        onExecutor(() -> { });
        assertEquals(1, EventBatcher.queue.size());
        assertEquals("/apertura", EventBatcher.queue.get(0).getString("r"));
        flush();
        assertEquals("/apertura", new JSONObject(posted.get(0)).getJSONArray("l").getJSONObject(0).getString("r"));
    }

    static File queueFile() {
        Context context = RuntimeEnvironment.getApplication();
        return new File(context.getFilesDir(), "lotes_cola.json");
    }
}
