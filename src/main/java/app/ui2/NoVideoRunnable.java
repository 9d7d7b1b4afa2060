/*
 * Defers one report for the given message. run first logs the timing values with the message
 * prefixed by "marco sin vídeo: ", then calls ScrapeSession.onFinished. The constructor only
 * stores its arguments, so the shared refs, the continuation and the handler reach those two calls
 * unchanged. The trailing null passed to onFinished is the only argument not taken from a field.
 */
package app.ui2;

import android.os.Handler;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CancellableContinuation;

public final class NoVideoRunnable implements Runnable {
    public final String message;
    public final boolean flag;
    public final long durationMs;
    public final int count;
    public final long limitMs;
    public final Function1 action;
    public final Ref.BooleanRef state;
    public final boolean retry;
    public final Ref.IntRef reader;
    public final CancellableContinuation extra;
    public final Handler handler;
    public final Ref.ObjectRef holder;

    public NoVideoRunnable(String str, boolean z, long j, int i, long j2, Function1 action, Ref.BooleanRef consentState, boolean z2, Ref.IntRef byteReader, CancellableContinuation pendingTask, Handler handler, Ref.ObjectRef holder) {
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
        String msg = "marco sin vídeo: ".concat(this.message);
        ScrapeSession.logTiming(this.flag, this.durationMs, this.count, this.limitMs, this.action, msg);
        ScrapeSession.onFinished(this.state, this.retry, this.reader, this.extra, this.flag, this.durationMs, this.count, this.limitMs, this.action, this.handler, this.holder, null);
    }
}
