/*
 * Fills its bounds with two flat colors split by a hard edge at 115 degrees, drawn with one Paint
 * whose LinearGradient shader is rebuilt whenever the bounds change. Both colors start equal, so
 * it paints a single color until they differ. The shader keeps the colors it was built with, so
 * updateShader must be called again after startColor or endColor changes.
 */
package app.ui2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class GradientBackgroundDrawable extends Drawable {
    public final Paint fillPaint;
    public int startColor = -14408405;
    public int endColor = -14408405;

    public GradientBackgroundDrawable() {
        Paint paint = new Paint(1);
        this.fillPaint = paint;
    }

    /**
     * Sizes the gradient line to the rect's extent along the 115 degree direction, so its ends
     * touch opposite corners. For a 100x200 rect the length is 100*0.906 + 200*0.423 ≈ 175,
     * putting the ends about (79, 37) either side of the center (50, 100). Empty bounds return
     * early and keep the previous shader.
     */
    public final void updateShader() {
        Rect rect = getBounds();
        if (rect.isEmpty()) {
            return;
        }
        // Hard-edged two-color split along a 115 degree line
        double radians = Math.toRadians(115.0d);
        float fSin = (float) Math.sin(radians);
        float fCos = (float) (-Math.cos(radians));
        float fAbs = Math.abs(((float) rect.width()) * fSin) + Math.abs(((float) rect.height()) * fCos);
        float fExactCenterX = rect.exactCenterX();
        float fExactCenterY = rect.exactCenterY();
        float divisor = 2;
        float halfDx = (fSin * fAbs) / divisor;
        float halfDy = (fAbs * fCos) / divisor;
        // Each color repeated with stops 0, 0.5, 0.5, 1 gives no blend: startColor up to the
        // midpoint and endColor after it.
        LinearGradient linearGradient = new LinearGradient(fExactCenterX - halfDx, fExactCenterY - halfDy, fExactCenterX + halfDx, fExactCenterY + halfDy, new int[]{this.startColor, this.startColor, this.endColor, this.endColor}, new float[]{0.0f, 0.5f, 0.5f, 1.0f}, Shader.TileMode.CLAMP);
        this.fillPaint.setShader(linearGradient);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), this.fillPaint);
    }

    @Override
    public int getOpacity() {
        // -1 is PixelFormat.OPAQUE, since the rect is drawn over every pixel of the bounds.
        return -1;
    }

    @Override
    public void onBoundsChange(Rect rect) {
        updateShader();
    }

    @Override
    public void setAlpha(int alpha) {
        this.fillPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.fillPaint.setColorFilter(colorFilter);
    }
}
