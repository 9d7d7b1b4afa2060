package app.ui2;

import java.lang.ref.WeakReference;

import t7.a_2;

public final class ListenerHolder {
    public final boolean enabled;
    /**
     * The owner is held weakly and may be cleared, so users must null-check get().
     */
    public final WeakReference owner;
    public final a_2 onStart;
    public final a_2 onEnd;

    public ListenerHolder(boolean enabled, WeakReference owner, a_2 onStart, a_2 onEnd) {
        this.enabled = enabled;
        this.owner = owner;
        this.onStart = onStart;
        this.onEnd = onEnd;
    }
}
