package c1;

import app.ui2.BottomSheetOverlay;
import app.ui2.BottomSheetOverlay2;

import com.dorvaro.mirror.CanalActivity;

/**
 * App-own R8-merged back callbacks (an OnBackPressedCallback, always enabled while registered)
 * built as (kind, owner, flag); b() takes one off the dispatcher. By kind:
 * 2: CanalActivity: back in landscape (fullscreen) returns to portrait (the orientation follows the
 *    sensor again once the device is upright); otherwise the screen closes.
 * 4: BottomSheetOverlay2: back hides the sheet.
 * 6: BottomSheetOverlay: back dismisses the sheet.
 * 12: ProfileClickListener's source sheet: back runs its close action.
 */
public final class y_2 extends b.p_2 {
    public final int kind;
    public final Object owner;
    public boolean flag;

    public y_2(int kind, Object owner, boolean flag) {
        super(true);
        this.kind = kind;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void a() {
        switch (kind) {
            case 2: {
                CanalActivity activity = (CanalActivity) owner;
                if (activity.getResources().getConfiguration().orientation == 2) {
                    activity.startOrientationWatcher();
                } else {
                    activity.finish();
                }
                return;
            }
            case 4:
                ((BottomSheetOverlay2) owner).hide();
                return;
            case 6:
                ((BottomSheetOverlay) owner).dismiss();
                return;
            case 12: {
                // ProfileClickListener's source sheet: back closes it as a tap on the scrim does
                // (owner = the holder of the close action, a Function0 once the sheet is built).
                Object close = ((u7.n_2) owner).n;
                if (close instanceof kotlin.jvm.functions.Function0) ((kotlin.jvm.functions.Function0) close).invoke();
                return;
            }
            default:
                throw new IllegalStateException("c1.y_2 kind " + kind + " has no block");
        }
    }
}
