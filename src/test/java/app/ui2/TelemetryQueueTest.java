package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Opening and debug events are queued under their paths; the queue drops entries older than 48 h and sends at most 50 a batch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TelemetryQueueTest {
    @Before
    public void setUp() throws Exception {
        EventBatcher.appContext = null;
        drain();
        synchronized (EventBatcher.queue) { EventBatcher.queue.clear(); }
    }

    @After
    public void tearDown() throws Exception {
        drain();
        synchronized (EventBatcher.queue) { EventBatcher.queue.clear(); }
    }

    static void drain() throws Exception {
        EventBatcher.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void openingAndDebugEventsGoToTheirPaths() throws Exception {
        assertEquals(Boolean.TRUE, new AnalyticsEventSender(2, null, 0).h("abrir", null));
        assertEquals(Boolean.TRUE, new AnalyticsEventSender(2, null, 1).h("falla", null));
        drain();
        assertEquals(2, EventBatcher.queue.size());
        JSONObject opening = EventBatcher.queue.get(0), debug = EventBatcher.queue.get(1);
        assertEquals("/apertura", opening.getString("r"));
        assertEquals("abrir", opening.getJSONObject("p").getString("d"));
        assertEquals("/debug", debug.getString("r"));
        assertEquals("falla", debug.getJSONObject("p").getString("msg"));
    }

    @Test
    public void oldEntriesAreDroppedAndABatchHoldsAtMostFifty() throws Exception {
        long now = System.currentTimeMillis();
        EventBatcher.queue.add(new JSONObject().put("r", "/apertura").put("t", now - 49 * 3_600_000L));
        for (int i = 0; i < 60; i++) EventBatcher.queue.add(new JSONObject().put("r", "/debug").put("t", now));
        EventBatcher.trimQueue();
        assertEquals(60, EventBatcher.queue.size());
        assertEquals(50, EventBatcher.buildBatch().getJSONArray("l").length());
        assertEquals(10, EventBatcher.buildBatch().getJSONArray("l").length());
        assertNull(EventBatcher.buildBatch());
    }
}
