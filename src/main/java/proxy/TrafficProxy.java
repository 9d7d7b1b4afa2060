package proxy;

import android.content.Context;
import android.util.Log;

/**
 * Starts and stops the lending proxy. The byte totals of servers already stopped are kept in
 * sentBytes and receivedBytes, so counts survive a restart; lock guards the server and totals.
 */
public final class TrafficProxy {
    public static final Object lock = new Object();
    public static ProxyServer server;
    public static long sentBytes;
    public static long receivedBytes;

    private TrafficProxy() {
    }

    public static void start(Context context) {
        synchronized (lock) {
            if (server != null) return;
            try {
                server = new ProxyServer(0);
                Log.i("prestador", "puerto " + server.port());
            } catch (java.io.IOException e) {
                Log.w("prestador", "no arranca", e);
            }
        }
    }

    public static void stop() {
        synchronized (lock) {
            if (server == null) return;
            stats.TrafficCounters counters = server.counters();
            sentBytes += counters.sent;
            receivedBytes += counters.received;
            server.close();
            server = null;
        }
    }
}
