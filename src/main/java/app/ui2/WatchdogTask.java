package app.ui2;

import android.os.Handler;
import android.os.SystemClock;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Posted once per scrape when a request goes to a host known to be slow (StreamResolver2.timeoutFor):
 * moves the scrape's timeout to {@code newTimeoutMs} after the start, when that is later than the
 * current one.
 */
public final class WatchdogTask implements Runnable {
    public final Ref.BooleanRef finished;
    public final long newTimeoutMs;
    public final long currentTimeoutMs;
    public final Handler handler;
    public final Runnable timeout;
    public final long start;
    public final boolean logEnabled;
    public final int uid;
    public final long startRx;
    public final Function1 logger;

    public WatchdogTask(Ref.BooleanRef finished, long newTimeoutMs, long currentTimeoutMs, Handler handler, Runnable timeout,
                        long start, boolean logEnabled, int uid, long startRx, Function1 logger) {
        this.finished = finished;
        this.newTimeoutMs = newTimeoutMs;
        this.currentTimeoutMs = currentTimeoutMs;
        this.handler = handler;
        this.timeout = timeout;
        this.start = start;
        this.logEnabled = logEnabled;
        this.uid = uid;
        this.startRx = startRx;
        this.logger = logger;
    }

    @Override
    public void run() {
        if (finished.element || newTimeoutMs <= currentTimeoutMs) return;
        handler.removeCallbacks(timeout);
        // Counted from the scrape's start: 40 s with 15 s gone fires in 25 s.
        handler.postDelayed(timeout, Math.max(0L, newTimeoutMs - (SystemClock.uptimeMillis() - start)));
        ScrapeSession.logTiming(logEnabled, start, uid, startRx, logger, "marco lento: tope " + newTimeoutMs / 1000 + " s");
    }
}
