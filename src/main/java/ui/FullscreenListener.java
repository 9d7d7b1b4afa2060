package ui;

import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.ui.PlayerView;

import com.dorvaro.mirror.GrabadoActivity;

/**
 * GrabadoActivity's fullscreen button and the insets of its root. The button turns the screen to
 * landscape (fullscreen) or back to portrait; once back in portrait the activity lets the sensor
 * decide again (androidx.lifecycle.b0_2 kind 10). Outside fullscreen the root keeps clear of the
 * system bars; in fullscreen the video takes the whole screen.
 */
public final class FullscreenListener implements PlayerView.FullscreenButtonClickListener, OnApplyWindowInsetsListener {
    public final GrabadoActivity activity;

    public FullscreenListener(GrabadoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFullscreenButtonClick(boolean isFullScreen) {
        activity.setRequestedOrientation(isFullScreen
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View root, WindowInsetsCompat insets) {
        boolean fullscreen = activity.getResources().getConfiguration().orientation == 2;
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        if (fullscreen) {
            root.setPadding(0, 0, 0, 0);
        } else {
            root.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        }
        return insets;
    }
}
