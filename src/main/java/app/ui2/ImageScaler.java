/*
 * Resizes an ImageView to a loaded image's aspect ratio once an image request succeeds. It is
 * invoked with the request and its success result, and computes a width and height in
 * density-independent units whose product equals maxArea squared. It then shrinks both
 * proportionally to fit maxHeight and then maxWidth, and writes the pixel sizes into the view's
 * layout params.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ImageScaler implements Function2 {
    public final ImageView imageView;
    public final float maxArea;
    public final float maxHeight;
    public final float maxWidth;

    public ImageScaler(ImageView imageView, float f, float f2, float f3) {
        this.imageView = imageView;
        this.maxArea = f;
        this.maxWidth = f2;
        this.maxHeight = f3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ViewGroup.LayoutParams layoutParams;
        coil.request.ImageRequest request = (coil.request.ImageRequest) obj;
        coil.request.SuccessResult result = (coil.request.SuccessResult) obj2;
        Drawable drawable = result.getDrawable();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        ImageView imageView = this.imageView;
        // Drawables without an intrinsic size report non-positive dimensions, and those leave the
        // layout untouched instead of dividing by zero.
        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            float displayMetrics = imageView.getResources().getDisplayMetrics().density;
            float f = this.maxArea;
            float f2 = f * f;
            // Example: maxArea 100 and a 400x100 image give ratio 4, so width is 100*2=200 and
            // height 100/2=50. With maxHeight at least 50 and maxWidth 150, the second clamp makes
            // it 150 by 37.5, which is then multiplied by the screen density to get pixels.
            float f3 = (float) intrinsicWidth / intrinsicHeight;
            float sqrt = (float) Math.sqrt(f2 * f3);
            float sqrt2 = (float) Math.sqrt(f2 / f3);
            float f4 = this.maxHeight;
            if (sqrt2 > f4) {
                sqrt *= f4 / sqrt2;
                sqrt2 = f4;
            }
            float f5 = this.maxWidth;
            if (sqrt > f5) {
                sqrt2 *= f5 / sqrt;
                sqrt = f5;
            }
            layoutParams = imageView.getLayoutParams();
            layoutParams.width = (int) (sqrt * displayMetrics);
            layoutParams.height = (int) (sqrt2 * displayMetrics);
            imageView.setLayoutParams(layoutParams);
        }
        return Unit.INSTANCE;
    }
}
