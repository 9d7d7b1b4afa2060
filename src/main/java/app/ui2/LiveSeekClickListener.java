package app.ui2;

import android.app.Activity;
import android.view.View;

/**
 * Back (kind 0) and forward (kind 1) buttons of the featured box's live capsule on the main
 * screen: the capsule moves playback away from or towards the live edge (as
 * PlayerViewClickListener does for CanalActivity).
 */
public final class LiveSeekClickListener implements View.OnClickListener {
    public final LiveCapsuleController capsule;
    public final Activity activity;
    public final int kind;

    public LiveSeekClickListener(LiveCapsuleController capsule, Activity activity, int kind) {
        this.capsule = capsule;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (activity.isFinishing()) return;
        if (kind == 0) capsule.skipBack();
        else capsule.rewind();
    }
}
