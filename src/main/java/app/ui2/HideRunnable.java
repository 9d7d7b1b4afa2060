package app.ui2;

/**
 * The timed hide of a sliding notice overlay: when it runs, the overlay's hide action
 * (HideOverlayAction, guarded to run once) slides it away. HideOverlayAction cancels this runnable
 * when the overlay is hidden earlier by hand.
 */
public final class HideRunnable implements Runnable {
    public final kotlin.jvm.functions.Function0<?> hide;

    public HideRunnable(kotlin.jvm.functions.Function0<?> hide) {
        this.hide = hide;
    }

    @Override
    public void run() {
        hide.invoke();
    }
}
