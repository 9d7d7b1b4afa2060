package app.ui2;

/** A banner's timer (kind 0): when it runs out, the banner closes through its closeRef. */
public final class DismissTask implements Runnable {
    public final u7.n_2 closeRef;
    public final int kind;

    public DismissTask(u7.n_2 closeRef, int kind) {
        this.closeRef = closeRef;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Object close = closeRef.n;
        if (close != null) ((t7.a_2) close).b();
    }
}
