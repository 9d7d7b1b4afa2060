package app.ui2;

import java.lang.ref.WeakReference;


/** A dialog on screen (DialogManager.activeDialogs): modal (enabled), its activity, condition (onStart) and closer (onEnd). */
public final class ListenerHolder {
    public final boolean enabled;
    /**
     * The owner is held weakly and may be cleared, so users must null-check get().
     */
    public final WeakReference owner;
    /** The shown dialog's condition (it is closed once this answers false) and its closer. */
    public final kotlin.jvm.functions.Function0 onStart;
    public final kotlin.jvm.functions.Function0 onEnd;

    public ListenerHolder(boolean enabled, WeakReference owner, kotlin.jvm.functions.Function0 onStart, kotlin.jvm.functions.Function0 onEnd) {
        this.enabled = enabled;
        this.owner = owner;
        this.onStart = onStart;
        this.onEnd = onEnd;
    }
}
