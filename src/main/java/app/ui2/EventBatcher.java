package app.ui2;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Analytics queue: events ({"r": path, "p": params, "t": ms, "k": tag}) wait in queue and go to the
 * server in batches ({"i": id, "l": events}) posted by MainTask(7); a batch the server won't take
 * goes out one event at a time (handleResponse). The queue is kept in lotes_cola.json (MainTask(5)
 * loads it, dropping entries older than 48 h). Every member runs on executor's one thread.
 */
public final class EventBatcher {
    public static final EventBatcher INSTANCE = new EventBatcher(), instance = INSTANCE;
    public static final int BATCH_SIZE = 50, MAX_QUEUE = 500;
    public static final long MAX_AGE_MS = 172800000L;
    public static final ArrayList<JSONObject> queue = new ArrayList<>();
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(2));
    static final AtomicBoolean loaded = new AtomicBoolean();
    public static volatile Context appContext;
    /** The batch being sent, held until the server takes or refuses it. */
    public static JSONObject lastResponse;
    /** Failed sends in a row; only a 200 resets it. */
    public static int batchCount;
    /** Batches go out only from this elapsedRealtime on (410 sets Long.MAX_VALUE). */
    public static volatile long activeFrom;
    public static boolean needsSave;
    public static long flushDueTime;
    public static ScheduledFuture<?> flushFuture;

    /** Takes the app's context (ApiClient.initialize at start) and loads the saved queue once (MainTask(5)). */
    public static void attach(Context context) {
        if (appContext == null) appContext = context;
        if (appContext != null && loaded.compareAndSet(false, true)) executor.execute(new MainTask(5));
    }

    public static void enqueue(String path, Map params, boolean userAction, String tag) {
        attach(ApiClient.appContext);
        try {
            JSONObject event = new JSONObject().put("r", path).put("p", new JSONObject(params)).put("t", System.currentTimeMillis());
            if (tag.length() > 0) event.put("k", tag);
            executor.execute(new QueueFlushTask(tag, event, userAction));
        } catch (Exception e) {
        }
    }

    public static boolean isEnabled() {
        return SystemClock.elapsedRealtime() >= activeFrom;
    }

    public static boolean isQueueFull() {
        return queue.size() >= BATCH_SIZE;
    }

    /** Drops entries older than 48 h, then the oldest ones over MAX_QUEUE. */
    public static void trimQueue() {
        long now = System.currentTimeMillis();
        for (Iterator<JSONObject> it = queue.iterator(); it.hasNext(); ) {
            if (now - it.next().optLong("t") >= MAX_AGE_MS) it.remove();
        }
        while (queue.size() > MAX_QUEUE) queue.remove(0);
    }

    /** Takes up to BATCH_SIZE events off the front of the queue; null when it is empty. */
    public static JSONObject buildBatch() {
        if (queue.isEmpty()) return null;
        JSONArray list = new JSONArray();
        int n = Math.min(BATCH_SIZE, queue.size());
        for (int i = 0; i < n; i++) list.put(queue.remove(0));
        needsSave = true;
        try {
            return new JSONObject().put("i", String.format("%08x", new Random().nextInt())).put("l", list);
        } catch (Exception e) {
            return null;
        }
    }

    /** Sends a batch's events one by one to their own paths (?key=value), as before batching. */
    public static void handleResponse(String host, JSONObject batch) {
        JSONArray list = batch.optJSONArray("l");
        if (list == null || host == null || host.isEmpty()) return;
        String base = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        for (int i = 0; i < list.length(); i++) {
            JSONObject event = list.optJSONObject(i);
            if (event == null) continue;
            StringBuilder url = new StringBuilder(base).append(event.optString("r"));
            JSONObject params = event.optJSONObject("p");
            char sep = '?';
            for (Iterator<String> keys = params != null ? params.keys() : null; keys != null && keys.hasNext(); sep = '&') {
                String key = keys.next();
                url.append(sep).append(ApiClient.encodeParam(key)).append('=').append(ApiClient.encodeParam(params.optString(key)));
            }
            try {
                ApiClient.request(url.toString());
            } catch (Exception e) {
            }
        }
    }

    /** Runs the flush (MainTask(7)) after delayMs, unless one is already due sooner. */
    public static synchronized void scheduleFlush(long delayMs) {
        long due = SystemClock.elapsedRealtime() + delayMs;
        if (flushFuture != null) {
            if (flushDueTime <= due) return;
            flushFuture.cancel(false);
        }
        flushDueTime = due;
        flushFuture = executor.schedule(new MainTask(7), delayMs, TimeUnit.MILLISECONDS);
    }

    /** Writes the held batch's events and the queue to lotes_cola.json when they changed. */
    public static void saveQueue() {
        Context context = appContext;
        if (!needsSave || context == null) return;
        JSONArray all = new JSONArray();
        JSONObject held = lastResponse;
        JSONArray heldList = held != null ? held.optJSONArray("l") : null;
        for (int i = 0; heldList != null && i < heldList.length(); i++) all.put(heldList.opt(i));
        for (JSONObject event : queue) all.put(event);
        try {
            File tmp = new File(context.getFilesDir(), "lotes_cola.json.tmp");
            Files.write(tmp.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
            tmp.renameTo(new File(context.getFilesDir(), "lotes_cola.json"));
            needsSave = false;
        } catch (Exception e) {
        }
    }
}
