package app.ui2;

/**
 * Kind 0: the start logo leaves even if no list was drawn yet (posted 7.52 s after it appears),
 * so a slow start never keeps the screen covered.
 */
public final class LogoTimeout implements Runnable {
    public final AnimatedLogoView view;
    public final int kind;

    public LogoTimeout(AnimatedLogoView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (view.getParent() != null) {
            view.onReady();
        }
    }
}
