/*
 * A Runnable that stores every argument for ScrapeSession.onFinished and, when run, forwards them
 * in constructor order with a title/message pair appended. The three Ref holders and the
 * continuation are passed by reference. Anything onFinished changes through them is seen by the
 * code that built the task and by any later run of it.
 */
package app.ui2;

import android.os.Handler;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class ShowDialogTask implements Runnable {
    public final String title;
    public final String message;
    public final Ref.BooleanRef context;
    public final boolean dismissable;
    public final Ref.IntRef listener;
    public final CancellableContinuation button;
    public final boolean modal;
    public final long delay;
    public final int count;
    public final long timeout;
    public final Function1 callback;
    public final Handler handler;
    public final Ref.ObjectRef dialogState;

    public ShowDialogTask(String title, String message, Ref.BooleanRef context, boolean dismissable, Ref.IntRef listener,
            CancellableContinuation button, boolean modal, long delay, int count, long timeout, Function1 callback,
            Handler handler, Ref.ObjectRef dialogState) {
        this.title = title;
        this.message = message;
        this.context = context;
        this.dismissable = dismissable;
        this.listener = listener;
        this.button = button;
        this.modal = modal;
        this.delay = delay;
        this.count = count;
        this.timeout = timeout;
        this.callback = callback;
        this.handler = handler;
        this.dialogState = dialogState;
    }

    @Override
    public final void run() {
        // The title and message pair is built inside run, so every run passes a fresh
        // ScrapeResult (url, referer).
        ScrapeResult pair = new ScrapeResult(this.title, this.message);
        // Arguments go out in constructor order with the pair last. delay and timeout are both
        // long, so swapping them here or in the constructor would still compile while passing each
        // value to the wrong parameter.
        ScrapeSession.onFinished(this.context, this.dismissable, this.listener, this.button, this.modal, this.delay,
                this.count, this.timeout, this.callback, this.handler, this.dialogState, pair);
    }
}
