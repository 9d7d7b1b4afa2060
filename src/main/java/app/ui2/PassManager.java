package app.ui2;

import android.content.Context;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;

/** State of the /pase requests (PassRequestTask): passes by channel, backoff after failures. */
public final class PassManager {
    public static final Object LOCK = new Object();
    public static final long[] BACKOFF_MS = {5_000L, 30_000L, 120_000L};
    public static final HashSet<String> inFlight = new HashSet<>();
    public static final AtomicInteger requestCounter = new AtomicInteger();
    // channel -> {pass, valid until (elapsedRealtime ms)}
    public static final HashMap<String, Object[]> passes = new HashMap<>();
    public static volatile String currentKey = "", lastValue = "";
    public static volatile int failCount;
    public static volatile long retryAt;
    public static volatile Settings2 timings = StreamUrls.defaultTimings;

    /** Keeps each pass the server issued for the asked channels; returns how many. */
    public static int storeResponses(Context context, String key, List channels, JSONObject pases, Settings2 times, long start) {
        if (pases == null) return 0;
        int n = 0;
        long until = start + times.duraS * 1000L;
        synchronized (LOCK) {
            for (Object c : channels) {
                String pass = pases.optString((String) c);
                if (pass.isEmpty()) continue;
                passes.put((String) c, new Object[]{pass, until});
                n++;
            }
            timings = times;
            String own = pases.optString(key);
            if (!own.isEmpty()) { currentKey = key; lastValue = own; }
        }
        return n;
    }
}
