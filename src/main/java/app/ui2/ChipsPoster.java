package app.ui2;

/**
 * Posted on the live chips row once it is laid out: the chips get one shared text size that fits
 * ({@link AutoSizeText}). Kind 0 is the first fit, kind 1 the fit again after the row's width
 * changed.
 */
public final class ChipsPoster implements Runnable {
    public final AutoSizeText target;
    public final int kind;

    public ChipsPoster(AutoSizeText target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        target.b();
    }
}
