package app.ui2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Openings ("aperturas": what was played, how and with what result) waiting to be sent to the
 * server, oldest first. Each entry is {"t": epoch ms when queued, "d": the report as JSON text}.
 * StreamTask kind 0 drains it (under {@link #lock}) into EventBatcher: PlayerActivity.reportOpening starts
 * it when none runs, and MainTask(7) again when the server takes a batch while openings wait.
 */
public final class OpeningQueue {
    public static final Object lock = new Object();
    /** Entries are kept up to this count; older ones are dropped. */
    public static final int MAX = 200;
    private static final JSONArray queue = new JSONArray();
    public static volatile boolean hasPending;
    public static volatile boolean aperturasDrenandoEnCurso;

    private OpeningQueue() {}

    /** Queues one report; returns false when a drain should be started (none running). */
    public static boolean add(JSONObject report) {
        synchronized (lock) {
            try {
                queue.put(new JSONObject().put("t", System.currentTimeMillis()).put("d", report.toString()));
            } catch (org.json.JSONException e) {
                return aperturasDrenandoEnCurso;
            }
            while (queue.length() > MAX) queue.remove(0);
            hasPending = true;
            boolean running = aperturasDrenandoEnCurso;
            aperturasDrenandoEnCurso = true;
            return running;
        }
    }

    /** The queue itself (read it under {@link #lock}). */
    public static JSONArray pending() {
        return queue;
    }

    /** Removes the oldest entry. */
    public static void dropFirst() {
        synchronized (lock) {
            if (queue.length() > 0) queue.remove(0);
            hasPending = queue.length() > 0;
        }
    }

    /**
     * Delay before draining: {@code baseMs} spread by ±10 % so that many devices coming back at
     * once do not all report in the same second ({@code tag} names the delay in the log).
     */
    public static long delayFor(long baseMs, String tag) {
        double spread = baseMs * 0.1;
        long ms = Math.max(0L, Math.round(baseMs + (Math.random() * 2 - 1) * spread));
        android.util.Log.d("MisStreams", "espera " + tag + " " + ms + " ms");
        return ms;
    }
}
