package app.ui2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A thin bar in two colours: the first over the left half, the second over the right (a card's accent stripe). */
public final class StripeDrawable extends Drawable {
    public final float density;
    final Paint first = new Paint(Paint.ANTI_ALIAS_FLAG), second = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StripeDrawable(float density, int firstColor, int secondColor) {
        this.density = density;
        first.setColor(firstColor);
        second.setColor(secondColor);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float mid = b.left + b.width() / 2f;
        float r = 2 * density;
        canvas.drawRoundRect(b.left, b.top, mid + r, b.bottom, r, r, first);
        canvas.drawRoundRect(mid - r, b.top, b.right, b.bottom, r, r, second);
        canvas.drawRect(mid - r, b.top, mid, b.bottom, first);
    }

    @Override
    public void setAlpha(int alpha) {
        first.setAlpha(alpha);
        second.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        first.setColorFilter(colorFilter);
        second.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
