/*
 * Draws a rounded rectangle in a named color style and rebuilds its shapes whenever the bounds
 * change. onBoundsChange creates the rounded path and sets up fillPaint. For every style except
 * "blanco" it also sets a radial glow in strokePaint, which draw paints over the fill. draw paints
 * nothing until a positive size has produced the path.
 */
package app.ui2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import u7.h;

public final class RoundedBorderDrawable extends Drawable {

    public final String colorName;

    public final float radius;

    /**
     * Set by onBoundsChange to false for "blanco" and true for other styles. draw paints the
     * strokePaint glow only when it is true.
     */
    public boolean hasInnerFill;

    public final Paint strokePaint;

    public final Paint fillPaint;

    public final Path path;

    public RoundedBorderDrawable(String colorName, float radius) {
        this.colorName = colorName;
        this.radius = radius;
        this.fillPaint = new Paint(1);
        this.strokePaint = new Paint(1);
        this.path = new Path();
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Path path = this.path;
        if (!path.isEmpty()) {
            canvas.drawPath(path, this.fillPaint);
            if (this.hasInnerFill) {
                canvas.drawPath(path, this.strokePaint);
            }
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the rounded corners and gradients leave see-through
        // pixels.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public final void onBoundsChange(Rect rect) {
        Shader radial;
        super.onBoundsChange(rect);
        float width = rect.width();
        float height = rect.height();
        // A zero or negative size returns before the reset, so the previous path and shaders stay
        // in place.
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        Path path = this.path;
        path.reset();
        path.addRoundRect(new RectF(rect), this.radius, this.radius, Path.Direction.CW);
        String name = this.colorName;
        Paint paint = this.fillPaint;
        if (h.a(name, "blanco")) {
            paint.setShader(new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, -1, -854791, Shader.TileMode.CLAMP));
            this.hasInnerFill = false;
            return;
        }
        // This default is kept for "azul" and for any name Color.parseColor rejects, such as an
        // unknown word. A value like "#FF0000" is parsed.
        int color = -14798961;
        if (!h.a(name, "azul")) {
            try {
                color = Color.parseColor(name);
            } catch (Exception ignored) {
            }
        }
        paint.setShader(null);
        paint.setColor(color);
        // brillo radial cerca de la esquina superior
        float offsetX = 0.3f * width;
        float centerX = rect.left + offsetX;
        float offsetY = 0.05f * height;
        float centerY = rect.top + offsetY;
        float glowRadius = width * 0.85f;
        int[] colors = new int[2];
        // The glow's start color differs for "azul", and the second color 0 makes it fade to fully
        // transparent at the radius.
        colors[0] = h.a(name, "azul") ? -1773773102 : 1442840575;
        colors[1] = 0;
        radial = new RadialGradient(centerX, centerY, glowRadius, colors, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
        this.strokePaint.setShader(radial);
        this.hasInnerFill = true;
    }

    /**
     * Alpha and color filter both go to the two paints, so the fill and the glow change together.
     */
    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        this.fillPaint.setAlpha(alpha);
        this.strokePaint.setAlpha(alpha);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.fillPaint.setColorFilter(colorFilter);
        this.strokePaint.setColorFilter(colorFilter);
    }
}
