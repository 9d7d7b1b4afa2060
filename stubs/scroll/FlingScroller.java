// Stand-in for androidx.core.widget.ListViewAutoScrollHelper / AutoScrollHelper (made-up name
// scroll.FlingScroller): the list it scrolls (targetView, listView), its ClampedScroller and the
// animating / needsReset / needsCancel flags of its scroll runnable.
package scroll;

import widget.PopupTextView;

public final class FlingScroller {
    public final PopupTextView targetView;
    public final PopupTextView listView;
    public final ClampedScroller clampedScroller = new ClampedScroller();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public FlingScroller(PopupTextView list) {
        this.targetView = list;
        this.listView = list;
    }

    /** Scrolls while there is a speed and the list can still move that way. */
    public boolean shouldAnimate() {
        float velocity = clampedScroller.targetVelocityY;
        int direction = velocity > 0 ? 1 : velocity < 0 ? -1 : 0;
        return direction != 0 && listView.canScrollList(direction);
    }
}
