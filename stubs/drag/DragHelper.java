// Stand-in for androidx.customview.widget.ViewDragHelper (made-up name drag.DragHelper), handing on to a
// real helper: setDragState(0) is its abort() to the idle state; continueSettling() its
// continueSettling(true).
package drag;

import androidx.customview.widget.ViewDragHelper;

public final class DragHelper {
    public final ViewDragHelper helper;

    public DragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    public void setDragState(int state) {
        if (state == ViewDragHelper.STATE_IDLE) helper.abort();
    }

    public boolean continueSettling() {
        return helper.continueSettling(true);
    }
}
