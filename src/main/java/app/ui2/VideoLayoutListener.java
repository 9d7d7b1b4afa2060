package app.ui2;

import android.app.PictureInPictureParams;
import android.graphics.Rect;
import android.os.Build;
import android.util.Rational;
import android.view.View;

import com.dorvaro.mirror.CanalActivity;

/**
 * CanalActivity's video box (kind 0) or the player's content frame (kind 1) changed size: the
 * picture-in-picture source hint follows the visible video area, so the window grows out of it.
 */
public final class VideoLayoutListener implements View.OnLayoutChangeListener {
    public final CanalActivity activity;
    public final int kind;

    public VideoLayoutListener(CanalActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) return;
        if (Build.VERSION.SDK_INT < 26 || activity.isFinishing() || activity.isInPictureInPictureMode()) return;
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect) || rect.isEmpty()) return;
        try {
            activity.setPictureInPictureParams(new PictureInPictureParams.Builder().setAspectRatio(new Rational(16, 9)).setSourceRectHint(rect).build());
        } catch (Exception e) {
            android.util.Log.d("MisStreams", "CANAL PiP marco (" + kind + "): " + e.getMessage());
        }
    }
}
