package app.ui2;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Whether a page whose stream list answered 404 may be loaded again for a fresh list: only
 * signed lists (with a query) of a known page, at most "motor.hipo_intentos" times a minute per page.
 */
public final class PageRecovery {
    private static final Map<String, long[]> tries = new ConcurrentHashMap<>();

    private PageRecovery() {}

    public static boolean canRecover(String listUrl, String pageTag) {
        if (pageTag == null || pageTag.trim().isEmpty() || listUrl == null || listUrl.indexOf('?') < 0) return false;
        long now = SystemClock.uptimeMillis();
        int max = (int) app.Settings.getLong(2L, 0L, 10L, "motor.hipo_intentos");
        long[] t = tries.computeIfAbsent(pageTag, k -> new long[]{now, 0});
        synchronized (t) {
            if (now - t[0] > 60000L) {
                t[0] = now;
                t[1] = 0;
            }
            if (t[1] >= max) return false;
            t[1]++;
            return true;
        }
    }
}
