/*
 * Listens to rotation readings. Once the device is within 30 degrees of upright, it disables
 * itself, clears the activity's orientationListener and requests an unspecified orientation. Kind
 * 0 casts the activity to CanalActivity and always makes that request. Other kinds cast to
 * MainActivity and make it only while tab_live is selected.
 */
package app.ui2;

import android.view.OrientationEventListener;

import com.dorvaro.mirror.CanalActivity;
import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.tele.R;

// Libera la orientación de la actividad cuando el equipo vuelve a quedar vertical.
public final class OrientationWatcher extends OrientationEventListener {
    public final int kind;
    public final g.j_2 activity;

    public OrientationWatcher(g.j_2 activity, int kind) {
        super(activity);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int i) {
        switch (this.kind) {
            case 0:
                // A reading of -1 is the unknown reading (device lying flat) and never triggers;
                // 15 or 345 pass, 45 does not.
                if (i != -1 && (i <= 30 || i >= 330)) {
                    disable();
                    CanalActivity canalActivity = (CanalActivity) this.activity;
                    canalActivity.orientationListener = null;
                    canalActivity.setRequestedOrientation(-1);
                }
                return;
            default:
                if (i != -1 && (i <= 30 || i >= 330)) {
                    disable();
                    MainActivity mainActivity = (MainActivity) this.activity;
                    mainActivity.orientationListener = null;
                    if (mainActivity.selectedTab == R.id.tab_live) {
                        mainActivity.setRequestedOrientation(-1);
                    }
                }
                return;
        }
    }
}
