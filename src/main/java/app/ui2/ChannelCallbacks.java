/*
 * Forwards player UI events of the channel screen to its CanalActivity. Fullscreen changes set the
 * screen orientation, controls visibility switches the channel title, back button layout and the
 * live progress updater, and window insets turn into padding on the given view. Every method reads
 * and changes state held on the activity itself.
 */
package app.ui2;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.View;

import androidx.core.graphics.Insets;
import app.player.ui.ControlsVisibilityListener;
import app.player.ui.FullscreenListener;
import app.views.InsetsListener;
import app.views.InsetsSnapshot;

import com.dorvaro.mirror.CanalActivity;
import com.dorvaro.mirror.tele.R;

public final class ChannelCallbacks implements FullscreenListener, ControlsVisibilityListener, InsetsListener {
    public final CanalActivity activity;

    public ChannelCallbacks(CanalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFullscreenChanged(boolean enter) {
        CanalActivity host = this.activity;
        // While the activity is updating its own fullscreen button, the change is ignored and
        // orientation is left as it is.
        if (!host.updatingFullscreenButton) {
            if (enter) {
                // Entering fullscreen turns to landscape; leaving it hands orientation back to
                // the sensor.
                host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                host.startOrientationWatcher();
            }
        }
    }

    @Override
    public void onControlsVisibilityChanged(int visibility) {
        CanalActivity host = this.activity;
        // While the controls are showing, pending title-hide messages are
        // dropped and the title is set GONE right away.
        if (visibility == View.VISIBLE) {
            host.hideTitleHandler.removeCallbacksAndMessages(null);
            View titleView = host.findViewById(R.id.rotulo);
            titleView.animate().cancel();
            titleView.setVisibility(View.GONE);
        } else if (host.pendingTitleHide) {
            // Controls just hid and a title hide was pending, so the activity's showTitleBriefly
            // runs instead.
            host.showTitleBriefly();
        }

        host.layoutBackButton(visibility == View.VISIBLE);

        if (visibility == View.VISIBLE) {
            host.layoutControls();
            Runnable updater = null;
            LiveCapsuleController liveControls = host.liveControls;
            if (liveControls != null) {
                Handler handler = liveControls.mainHandler;
                updater = liveControls.progressUpdater;
                // Removing the updater before posting leaves one queued copy on the main handler,
                // so showing the controls twice does not double the updates.
                handler.removeCallbacks(updater);
                handler.post(updater);
            }
        } else {
            LiveCapsuleController liveControls = host.liveControls;
            if (liveControls != null) {
                // Once controls are hidden, the pending progress update is dropped from the main
                // handler.
                liveControls.mainHandler.removeCallbacks(liveControls.progressUpdater);
            }
        }
    }

    @Override
    public InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets) {
        Insets bars = insets.impl.getInsets(7);
        CanalActivity host = this.activity;
        // In landscape (configuration orientation 2) or picture-in-picture, padding is cleared so
        // the view runs edge to edge; otherwise it is padded by the bar insets on all four sides.
        if (host.getResources().getConfiguration().orientation == 2 || host.isInPictureInPictureMode()) {
            view.setPadding(0, 0, 0, 0);
        } else {
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        }
        return insets;
    }
}
