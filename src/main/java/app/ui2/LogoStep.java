package app.ui2;

/**
 * Steps of the start logo posted on the view. Kind 2: the short pause after the entrance is over
 * (state AGUARDANDO); if the app is already ready the logo leaves now, otherwise it leaves when
 * onReady comes.
 */
public final class LogoStep implements Runnable {
    public final AnimatedLogoView view;
    public final int kind;

    public LogoStep(AnimatedLogoView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (view.state == CyclePhase.AGUARDANDO && view.canStart) {
            view.startExitAnimation();
        }
    }
}
