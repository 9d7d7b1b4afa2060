package app.ui2;

/** Callback de retroceso que no hace nada. */
public final class EmptyCallback extends b.p_2 {
    /**
     * Only the enabled state is configured, and a() does nothing.
     */
    public EmptyCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void a() {
    }
}
