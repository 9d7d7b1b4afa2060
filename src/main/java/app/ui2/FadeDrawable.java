/*
 * Paints an elliptical radial-gradient background and, over it, a cover-cropped image that
 * cross-fades from a previous bitmap to the current one and blends into the background through a
 * vertical shadow gradient. Callers set the fields: bitmapAlpha drives the cross-fade,
 * overlayAlpha fades the whole image layer, viewHeight sets the image band's height and
 * scrollOffset shifts that band up. onBoundsChange rebuilds the background shader, and draw reuses
 * the shadow shader until viewHeight changes.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.tele.R;

public final class FadeDrawable extends Drawable {
    public final Paint backgroundPaint;
    public Bitmap currentBitmap;
    public Bitmap previousBitmap;

    public final int gradientStartColor;
    public final int gradientCenterColor;
    public final int gradientEndColor;
    
    public float bitmapAlpha;
    public final Paint bitmapPaint;
    public final Paint shadowPaint;
    public float overlayAlpha;
    public int viewHeight;
    public int scrollOffset;
    public int lastShaderHeight;
    public ValueAnimator animator;

    public FadeDrawable(MainActivity context) {
        this.backgroundPaint = new Paint();
        this.gradientStartColor = context.getColor(R.color.surface2);
        this.gradientCenterColor = context.getColor(R.color.surface);
        this.gradientEndColor = context.getColor(R.color.bg);
        this.bitmapAlpha = 1.0f;
        this.bitmapPaint = new Paint(2);
        this.shadowPaint = new Paint();
        this.overlayAlpha = 1.0f;
        this.lastShaderHeight = -1;
    }

    /**
     * Scales by the larger of the two ratios so the bitmap covers the bounds width and viewHeight.
     * It centers the image horizontally but divides the vertical overflow by 2.6 rather than 2,
     * which keeps more of the top. Example: width 1080, viewHeight 600 and a 1000x1000 bitmap give
     * scale 1.08 and a 1080x1080 image, with its top at (600 - 1080) / 2.6 ≈ -184.6 instead of
     * -240 and its bottom at ≈ 895.4.
     */
    public final void drawCenterCrop(Canvas canvas, Bitmap bitmap, float alpha) {
        float bw = getBounds().width();
        float targetHeight = viewHeight;
        float scale = Math.max(bw / bitmap.getWidth(), targetHeight / bitmap.getHeight());
        float scaledWidth = bitmap.getWidth() * scale;
        float scaledHeight = bitmap.getHeight() * scale;
        Paint paint = bitmapPaint;
        // Alpha is mapped from 0..1 to 0..255. bitmapPaint is shared between calls, so every call
        // sets it again.
        paint.setAlpha((int) (alpha * 255));
        canvas.drawBitmap(bitmap, null, new RectF((bw - scaledWidth) / 2.0f, (targetHeight - scaledHeight) / 2.6f, (bw + scaledWidth) / 2.0f, ((targetHeight - scaledHeight) / 2.6f) + scaledHeight), paint);
    }

    @Override 
    public final void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), backgroundPaint);
        // With no current bitmap, a band of no height, or overlayAlpha of 0 or less, only the
        // background is drawn.
        if (currentBitmap != null && viewHeight > 0 && !(overlayAlpha <= 0.0f)) {
            int offset = scrollOffset;
            // Once scrollOffset reaches viewHeight, the band has scrolled fully away and nothing
            // more is drawn.
            if (offset < viewHeight) {
                float width = getBounds().width();
                float height = viewHeight;
                canvas.save();
                canvas.translate(0.0f, (float) (-offset));
                // The layer applies overlayAlpha to the bitmaps and the shadow together, so they
                // fade as one image rather than each blending with the background on its own.
                canvas.saveLayerAlpha(0.0f, 0.0f, width, height, (int) (overlayAlpha * 255));

                Bitmap bitmap = previousBitmap;
                // The previous bitmap is drawn opaque underneath only during a cross-fade; at
                // bitmapAlpha 1 the current bitmap would cover it completely.
                if (bitmap != null && bitmapAlpha < 1.0f) {
                    drawCenterCrop(canvas, bitmap, 1.0f);
                }
                drawCenterCrop(canvas, currentBitmap, bitmapAlpha);
                
                Paint paint = shadowPaint;
                // The shader is rebuilt only when it is missing or was made for a different
                // viewHeight.
                if (paint.getShader() == null || lastShaderHeight != viewHeight) {
                    lastShaderHeight = viewHeight;
                    int c1 = gradientEndColor & 0xFFFFFF;
                    // The stops reuse the end color's RGB with changing alpha: partial at the top,
                    // lighter at 40%, heavier at 75% and opaque at the bottom. This way the
                    // image's lower edge merges into gradientEndColor.
                    paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, height, 
                        new int[]{(c1 | 0x5A000000), (c1 | 0x23000000), (c1 | 0x78000000), (-16777216 | gradientEndColor)}, 
                        new float[]{0.0f, 0.40f, 0.75f, 1.0f}, 
                        Shader.TileMode.CLAMP));
                }
                
                canvas.drawRect(0.0f, 0.0f, width, height, paint);
                // The two restores pair with save() and saveLayerAlpha(): they composite the layer
                // and undo the translation.
                canvas.restore();
                canvas.restore();
            }
        }
    }

    @Override 
    public final void onBoundsChange(Rect bounds) {
        float width = bounds.width();
        float height = bounds.height();
        // Empty bounds leave the previous background shader in place.
        if (width > 0.0f && height > 0.0f) {
            float actualWidth = width * 1.2f;
            float radiusY = height * 0.80f;
            float centerX = width / 2.0f;
            RadialGradient radialShader = new RadialGradient(centerX, 0.0f, radiusY, 
                new int[]{gradientStartColor, gradientCenterColor, gradientEndColor, gradientEndColor}, 
                new float[]{0.0f, 0.25f, 0.70f, 1.0f}, Shader.TileMode.CLAMP);
                
            Matrix matrix = new Matrix();
            // The gradient is a circle of radius radiusY. Scaling x about the center by 1.2 *
            // width / radiusY makes the horizontal radius 1.2 times the width. Example: 1080x2000
            // gives radiusY 1600 and a horizontal radius of 1296.
            matrix.setScale(actualWidth / radiusY, 1.0f, centerX, 0.0f);
            radialShader.setLocalMatrix(matrix);
            backgroundPaint.setShader(radialShader);
        }
    }

    /**
     * -1 is PixelFormat.OPAQUE.
     */
    @Override public final int getOpacity() { return -1; }
    /**
     * Alpha and the color filter reach only the background paint; the image layer uses
     * overlayAlpha instead.
     */
    @Override public final void setAlpha(int p0) { backgroundPaint.setAlpha(p0); }
    @Override public final void setColorFilter(ColorFilter p0) { backgroundPaint.setColorFilter(p0); }
}
