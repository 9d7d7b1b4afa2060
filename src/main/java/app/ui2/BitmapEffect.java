/*
 * Builds image effects selected by kind. Kind 0 halves the image and box-blurs it. Kind 1 draws
 * the image over a blurred, offset copy of its alpha on a padded canvas. The key is built once in
 * the constructor and returned by getKey.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

import u4.BitmapTransform;

public final class BitmapEffect implements BitmapTransform {

    public final int kind;

    public final String key;

    public BitmapEffect(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                float blurRadius = 9.0f;
                float offsetY = 6.0f;
                key = "grabado-sombra-" + offsetY + "-" + blurRadius;
                break;
            default:
                key = a1.b_2.f(2, 2, "grabado-desenfoque-", "-");
                break;
        }
    }

    // one pass of a 5-tap box blur, along rows or along columns
    public static int[] blurPass(int[] src, int w, int h, boolean horizontal) {
        int[] dst = new int[src.length];
        // Horizontal passes walk each row; vertical passes walk each column.
        int outerCount = horizontal ? h : w;
        int innerCount = horizontal ? w : h;
        for (int outer = 0; outer < outerCount; outer++) {
            int sr = 0, sg = 0, sb = 0;
            // Seeds the window sum for the first output position from taps k = -2..2.
            for (int k = -2; k <= 2; k++) {
                int idx = v1.q_2.f(k, 0, innerCount - 1);
                int c = horizontal ? src[outer * w + idx] : src[idx * w + outer];
                sr += (c >> 16) & 0xFF; sg += (c >> 8) & 0xFF; sb += c & 0xFF;
            }
            for (int inner = 0; inner < innerCount; inner++) {
                int idx = horizontal ? outer * w + inner : inner * w + outer;
                // Stores the five-tap average. Source alpha is dropped and the output is fully
                // opaque.
                dst[idx] = 0xFF000000 | (sr / 5 << 16) | (sg / 5 << 8) | (sb / 5);
                // Slides the window by removing the tap at inner-2 and adding the tap at inner+3,
                // so each output costs the same however long the line is.
                int rem = v1.q_2.f(inner - 2, 0, innerCount - 1);
                int add = v1.q_2.f(inner + 3, 0, innerCount - 1);
                int cr = horizontal ? src[outer * w + rem] : src[rem * w + outer];
                int ca = horizontal ? src[outer * w + add] : src[add * w + outer];
                sr += ((ca >> 16) & 0xFF) - ((cr >> 16) & 0xFF);
                sg += ((ca >> 8) & 0xFF) - ((cr >> 8) & 0xFF);
                sb += (ca & 0xFF) - (cr & 0xFF);
            }
        }
        return dst;
    }

    @Override
    public final Bitmap transform(Bitmap src) {
        switch (kind) {
            case 0:
                {
                    // Halving the size, with at least 1 px per side, cuts the work and widens the
                    // blur relative to the image; e.g. 101x3 becomes 50x1.
                    Bitmap scaled = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / 2), Math.max(1, src.getHeight() / 2), true);
                    int width = scaled.getWidth();
                    int height = scaled.getHeight();
                    int[] pixels = new int[width * height];
                    scaled.getPixels(pixels, 0, width, 0, 0, width, height);
                    int[] blurred = pixels;
                    // Runs two rounds of a horizontal pass followed by a vertical pass. The result
                    // is half the size of src.
                    for (int i = 0; i < 2; i++) {
                        blurred = blurPass(blurPass(blurred, width, height, true), width, height, false);
                    }
                    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    result.setPixels(blurred, 0, width, 0, 0, width, height);
                    return result;
                }
            default:
                {
                    float blurRadius = 9.0f;
                    float offsetY = 6.0f;
                    // The padding covers the blur spread and the vertical offset, plus 2: (int)(18
                    // + 6) + 2 = 26 px on every side.
                    int padding = (int) (2 * blurRadius + offsetY) + 2;

                    Bitmap result = Bitmap.createBitmap(src.getWidth() + (padding * 2), src.getHeight() + (padding * 2), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);

                    Paint paint = new Paint();
                    paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
                    int[] offset = new int[2];
                    // Returns the blurred alpha mask and writes its position relative to src into
                    // offset.
                    Bitmap shadow = src.extractAlpha(paint, offset);

                    // The shadow sits 1 px right of and offsetY px below where the mask lies under
                    // the source.
                    float shadowX = (padding + offset[0]) + 1.0f;
                    float shadowY = (padding + offset[1]) + offsetY;
                    Paint shadowPaint = new Paint();
                    // An alpha-only bitmap is drawn in shadowPaint's colour.
                    shadowPaint.setColor(-1442840576);
                    canvas.drawBitmap(shadow, shadowX, shadowY, shadowPaint);

                    float margin = padding;
                    // The source is drawn after the shadow, so it covers it.
                    canvas.drawBitmap(src, margin, margin, (Paint) null);

                    // Only the temporary mask is recycled; result belongs to the caller.
                    shadow.recycle();
                    return result;
                }
        }
    }

    @Override
    public final String getKey() {
        switch (kind) {
            case 0:
                return key;
            default:
                return key;
        }
    }
}
