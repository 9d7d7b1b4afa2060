package app.ui2;

import java.lang.ref.Reference;

/**
 * Predicate over the weak references of AdBreakController.controllers: true for a reference that
 * is cleared or holds the bridge, so removeAll drops stale entries together with the bridge (kind 1
 * before it is registered again on top, kind 0 when it leaves).
 */
public final class ControllerFilter implements t7.l_2 {
    public final PlayerBridge bridge;
    public final int kind;

    public ControllerFilter(PlayerBridge bridge, int kind) {
        this.bridge = bridge;
        this.kind = kind;
    }

    @Override
    public Object a(Object element) {
        Object held = ((Reference) element).get();
        return held == null || held == bridge;
    }
}
