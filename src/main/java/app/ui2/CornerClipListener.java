package app.ui2;

import android.graphics.Rect;
import android.view.View;

import com.dorvaro.mirror.TvActivity;

/**
 * Amplía el área de recorte de la vista hacia la izquierda, arriba y abajo cada vez que cambia su diseño.
 */
public final class CornerClipListener implements View.OnLayoutChangeListener {
    public final float cornerRadius;

    public CornerClipListener(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        boolean tvMode = TvActivity.tvMode;
        // The clip reaches 7 radii left and 6 above and below, but stops at the right edge. With
        // radius 4: left -28, top -24, bottom height + 24.
        view.setClipBounds(new Rect((int) (-7 * this.cornerRadius), (int) (-6 * this.cornerRadius), right - left, (bottom - top) + ((int) (6 * this.cornerRadius))));
    }
}
