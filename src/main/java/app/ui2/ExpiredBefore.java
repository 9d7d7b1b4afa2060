package app.ui2;

import java.util.Map;

/** Predicate over (key, elapsedRealtime) entries: true once an entry is WINDOW_MS older than now. */
public final class ExpiredBefore implements t7.l_2 {
    public static final long WINDOW_MS = 600000L;
    public final long now;

    public ExpiredBefore(long now) {
        this.now = now;
    }

    @Override
    public final Object a(Object entry) {
        return Boolean.valueOf(this.now - ((Number) ((Map.Entry) entry).getValue()).longValue() >= WINDOW_MS);
    }
}
