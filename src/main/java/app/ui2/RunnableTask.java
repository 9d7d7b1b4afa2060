/*
 * Wraps a FadeOverlay as a Runnable so its dismissal can run wherever a Runnable is accepted; kind
 * is kept but never read.
 */
package app.ui2;

/**
 * Runnable that calls target.dismiss() for every kind.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final FadeOverlay target;

    public RunnableTask(FadeOverlay target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        target.dismiss();
    }
}
