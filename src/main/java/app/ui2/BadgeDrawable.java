/*
 * Draws a square badge: a rounded rectangle in the primary color with the bold text "E+" centered
 * on it in the text color. Both paints are set up once in the constructor from size and reused on
 * every draw. setAlpha and setColorFilter apply to both paints, so background and text always
 * change together.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.dorvaro.mirror.tele.R;

public final class BadgeDrawable extends Drawable {

    public final int size;

    public final float cornerRadius;

    public final Paint backgroundPaint;

    public final Paint textPaint;

    public BadgeDrawable(Context context, int size, float cornerRadius) {
        this.size = size;
        this.cornerRadius = cornerRadius;
        Paint paint = new Paint(1);
        paint.setColor(d0.b_2.a(context, R.color.primary));
        this.backgroundPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setColor(d0.b_2.a(context, R.color.text));
        paint2.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        paint2.setTextAlign(Paint.Align.CENTER);
        // Text height follows the badge size, so a size of 40 gives 24 px text.
        paint2.setTextSize(size * 0.6f);
        paint2.setLetterSpacing(-0.03f);
        this.textPaint = paint2;
    }

    @Override
    public final void draw(Canvas canvas) {
        RectF rectF = new RectF(getBounds());
        float radius = this.cornerRadius;
        canvas.drawRoundRect(rectF, radius, radius, this.backgroundPaint);
        Paint paint = this.textPaint;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // and centers the glyphs vertically. With an ascent of -20 and a descent of 5, the
        // baseline sits 7.5 px below centerY.
        canvas.drawText("E+", rectF.centerX(), rectF.centerY() - ((fontMetrics.ascent + fontMetrics.descent) / 2.0f), paint);
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.size;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.size;
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, because the rounded corners leave transparent pixels.
        return -3;
    }

    @Override
    public final void setAlpha(int alpha) {
        this.backgroundPaint.setAlpha(alpha);
        this.textPaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.backgroundPaint.setColorFilter(colorFilter);
        this.textPaint.setColorFilter(colorFilter);
    }
}
