package app.ui2;

import android.os.Handler;

import functions.Action;

import internal.ByteReader;
import internal.ConsentState;
import refs.Holder;

import tasks.PendingTask;

/**
 * Holds every argument so a frame without video can be reported later from a handler. It logs
 * first, then finishes the session.
 */
public final class NoVideoRunnable implements Runnable {
    public final String message;
    public final boolean flag;
    public final long durationMs;
    public final int count;
    public final long limitMs;
    public final Action action;
    public final ConsentState state;
    public final boolean retry;
    public final ByteReader reader;
    public final PendingTask extra;
    public final Handler handler;
    public final Holder holder;

    public NoVideoRunnable(String str, boolean z, long j, int i, long j2, Action action, ConsentState consentState, boolean z2, ByteReader byteReader, PendingTask pendingTask, Handler handler, Holder holder) {
        super();
        this.message = str;
        this.flag = z;
        this.durationMs = j;
        this.count = i;
        this.limitMs = j2;
        this.action = action;
        this.state = consentState;
        this.retry = z2;
        this.reader = byteReader;
        this.extra = pendingTask;
        this.handler = handler;
        this.holder = holder;
    }

@Override
    public final void run() {
        // For example, message "timeout" gives "marco sin vídeo: timeout". A null message makes
        // concat throw NullPointerException.
        String msg = "marco sin vídeo: ".concat(this.message);
        ScrapeSession.logTiming(this.flag, this.durationMs, this.count, this.limitMs, this.action, msg);
        ScrapeSession.onFinished(this.state, this.retry, this.reader, this.extra, this.flag, this.durationMs, this.count, this.limitMs, this.action, this.handler, this.holder, null);
    }
}
