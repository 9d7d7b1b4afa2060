// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior.StateSettlingTracker (made-up
// name sheet.SheetHolder): the behavior it settles, its drag helper, the target state, whether its
// runnable is posted, and continueSettlingToState (post the runnable again).
package sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import drag.DragHelper;

public final class SheetHolder {
    public final Object behavior;
    public final View sheet;
    public final DragHelper dragHelper;
    public int targetState;
    public boolean posted;
    public Runnable continueSettlingRunnable;

    public SheetHolder(BottomSheetBehavior<?> behavior, View sheet, DragHelper dragHelper) {
        this.behavior = behavior;
        this.sheet = sheet;
        this.dragHelper = dragHelper;
    }

    public void continueSettlingToState(int state) {
        targetState = state;
        if (!posted && continueSettlingRunnable != null) {
            sheet.postOnAnimation(continueSettlingRunnable);
            posted = true;
        }
    }
}
