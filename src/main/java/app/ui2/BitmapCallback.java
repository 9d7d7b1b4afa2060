/*
 * Receives a Bitmap through a(), passes it with the bitmaps and integers arrays and the
 * GradientBackgroundDrawable target to StreamHelpers.updateColorPalette, and returns g7.n_2.a.
 */
package app.ui2;

import android.graphics.Bitmap;

/**
 * Callback for bitmap post-processing.
 */
public final class BitmapCallback implements t7.l_2 {
    public final Bitmap[] bitmaps;
    public final GradientBackgroundDrawable target;
    public final Integer[] integers;
    public final int kind;

    public BitmapCallback(Bitmap[] bitmaps, Integer[] integers, GradientBackgroundDrawable target, int kind) {
        this.kind = kind;
        this.bitmaps = bitmaps;
        this.integers = integers;
        this.target = target;
    }

    @Override
    public final Object a(Object value) {
        Bitmap bitmap = (Bitmap) value;
        // kind 0 passes 0 as the fourth argument to updateColorPalette; every other kind, not only
        // 1, passes 1.
        switch (this.kind) {
            case 0:
                StreamHelpers.updateColorPalette(this.bitmaps, this.integers, this.target, 0, bitmap);
                break;
            default:
                StreamHelpers.updateColorPalette(this.bitmaps, this.integers, this.target, 1, bitmap);
                break;
        }
        return g7.n_2.a;
    }
}
