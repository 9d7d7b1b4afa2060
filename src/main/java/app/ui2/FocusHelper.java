package app.ui2;

import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.widget.ImageView;

/**
 * The blurred "relleno" copy shown behind a logo or crest while it loads: setup blurs the view
 * (API 31+), resetHighlight empties it when the image failed.
 */
public final class FocusHelper {
    public static final FocusHelper INSTANCE = new FocusHelper();
    public static final float BLUR_RADIUS_DP = 12f;

    public static void setup(ImageView fill) {
        fill.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (Build.VERSION.SDK_INT >= 31) {
            float radius = BLUR_RADIUS_DP * fill.getResources().getDisplayMetrics().density;
            fill.setRenderEffect(RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP));
        }
    }

    public static void resetHighlight(ImageView fill) {
        fill.setImageDrawable(null);
        if (Build.VERSION.SDK_INT >= 31) {
            fill.setRenderEffect(null);
        }
    }
}
