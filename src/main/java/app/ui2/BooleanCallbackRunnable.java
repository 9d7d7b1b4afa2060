package app.ui2;

import functions.Action;

/**
 * Hands a fixed answer to a one-argument callback when it runs (posted with a delay). Kind 1 answers
 * false: the page overlay lost the window's focus (an app or browser opened over it), so it closes
 * without the fade nobody would see (ViewActionLambda kind 0). Kind 0 answers true (close with the
 * fade).
 */
public final class BooleanCallbackRunnable implements Runnable {
    public final Action action;
    public final int kind;

    public BooleanCallbackRunnable(Action action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        action.invoke(kind == 0 ? Boolean.TRUE : Boolean.FALSE);
    }
}
