/*
 * Carries the session flag, timing values, handler and callback for one watched frame. The
 * constructor stores them, and run is the only behaviour, using them both to re-post the callback
 * and to build the slow-frame log line.
 */
package app.ui2;

import android.os.Handler;
import android.os.SystemClock;

/** Si aún no ha terminado y el tope supera el plazo del marco, reprograma la tarea hasta el tope y lo anota. */


public final class FrameWatchdog implements Runnable {
    /**
     * Shared mutable flag read on every run; setting element to true elsewhere stops any
     * rescheduling.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef session;
    public final long budgetMs;
    public final long frameMs;
    public final Handler handler;
    public final Runnable callback;
    public final long startUptime;
    public final boolean verbose;
    public final int frameIndex;
    public final long sessionId;
    public final kotlin.jvm.functions.Function1 listener;

    public FrameWatchdog(kotlin.jvm.internal.Ref.BooleanRef session, long budgetMs, long frameMs, Handler handler, Runnable callback, long startUptime, boolean verbose, int frameIndex, long sessionId, kotlin.jvm.functions.Function1 listener) {
        this.session = session;
        this.budgetMs = budgetMs;
        this.frameMs = frameMs;
        this.handler = handler;
        this.callback = callback;
        this.startUptime = startUptime;
        this.verbose = verbose;
        this.frameIndex = frameIndex;
        this.sessionId = sessionId;
        this.listener = listener;
    }

    @Override
    public final void run() {
        boolean done = this.session.element;
        long frameMs = this.frameMs;
        long budgetMs = this.budgetMs;
        if (!done && budgetMs > frameMs) {
            Handler handler = this.handler;
            Runnable playbackTask = this.callback;
            handler.removeCallbacks(playbackTask);
            // removeCallbacks first drops any earlier posting, so only one copy stays queued. The
            // delay is the budget left since startUptime, clamped at 0: with an 8000 ms budget and
            // a start 2000 ms ago, the callback is posted 6000 ms out.
            handler.postDelayed(playbackTask, Math.max(0L, budgetMs - (SystemClock.uptimeMillis() - this.startUptime)));
            // Integer division gives whole seconds, so 8500 ms prints as 8 s.
            String message = "marco lento: tope " + (budgetMs / 1000) + " s";
            ScrapeSession.logTiming(this.verbose, this.startUptime, this.frameIndex, this.sessionId, this.listener, message);
        }
    }
}
