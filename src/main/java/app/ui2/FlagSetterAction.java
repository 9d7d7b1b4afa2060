/*
 * Marks one entry of a shared int array as 1 (kind 0) or -1 (any other kind), then has
 * StreamHelpers.updateMatchVisibility recompute from the updated array. The array is held by
 * reference, so actions built on the same array see each other's writes.
 */
package app.ui2;

import android.view.View;

import java.util.List;

public final class FlagSetterAction implements t7.a_2 {
    public final c8.g_2 state;
    public final int[] flags;
    public final View anchor;
    /**
     * Must be a valid position in flags, or b throws before the update runs.
     */
    public final int index;
    public final List entries;
    public final SetupTask target;
    public final View view;
    public final int kind;

    public FlagSetterAction(int[] flags, int i, c8.g_2 state, View view, SetupTask linkRowViews, List list, View anchor, int kind) {
        this.kind = kind;
        this.flags = flags;
        this.index = i;
        this.state = state;
        this.view = view;
        this.target = linkRowViews;
        this.entries = list;
        this.anchor = anchor;
    }

    @Override
    public final Object b() {
        int kind = this.kind;
        int i = this.index;
        c8.g_2 state = this.state;
        int[] flags = this.flags;
        switch (kind) {
            case 0:
                flags[i] = 1;
                // Visibility is recomputed right after the write, so it always reflects the flag
                // just set.
                StreamHelpers.updateMatchVisibility(state, flags, this.view, this.target, this.entries, this.anchor);
                return g7.n_2.a;
            default:
                flags[i] = -1;
                StreamHelpers.updateMatchVisibility(state, flags, this.view, this.target, this.entries, this.anchor);
                return g7.n_2.a;
        }
    }
}
