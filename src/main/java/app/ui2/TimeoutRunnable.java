package app.ui2;

/**
 * Kind 0: AdBreakController.finishTask, ends the ad break on time. Kind 1: ForegroundTracker's
 * stopRunnable, run 2 s after the app comes forward, (re)starts the "still here" loop.
 */
public final class TimeoutRunnable implements Runnable {
    public static final PeriodicUiTask presenceTask = new PeriodicUiTask(1);
    public final int kind;

    public TimeoutRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            AdBreakController.dismissOverlay();
            return;
        }
        ForegroundTracker.mainHandler.removeCallbacks(presenceTask);
        presenceTask.run();
    }
}
