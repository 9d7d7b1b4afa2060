/*
 * Draws a string as large bold text with a rounded outline by painting it twice in the same place:
 * first with a thick stroke in the muted color, then filled in the background color on top. The
 * view's width follows the text, while its height is a fixed number of density-scaled pixels.
 */
package com.dorvaro.mirror;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.dorvaro.mirror.tele.R;

import checks.Strings;

import androidx.core.content.ContextCompat;

public final class NumeroTop extends View {
    public String numero = "";
    public final Paint outlinePaint;
    public final Paint backgroundPaint;
    /**
     * Density is read during field initialization, which runs before the constructor body, so the
     * stroke width and text size below are already scaled by it.
     */
    public final float density = getResources().getDisplayMetrics().density;

    public NumeroTop(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Paint p1 = new Paint(1);
        p1.setStyle(Paint.Style.FILL);
        p1.setColor(ContextCompat.getColor(context, R.color.bg));

        Paint p2 = new Paint(1);
        p2.setStyle(Paint.Style.FILL_AND_STROKE);
        // A 4.4 dp stroke widens the glyphs of this paint, so its color shows as an outline around
        // the fill drawn afterwards.
        p2.setStrokeWidth(density * 4.4f);
        p2.setStrokeJoin(Paint.Join.ROUND);
        p2.setColor(ContextCompat.getColor(context, R.color.muted));

        for (Paint paint : new Paint[]{p1, p2}) {
            paint.setTextSize(104.0f * this.density);
            // Style 1 is Typeface.BOLD; both paints get the same size, face and spacing so their
            // glyphs line up exactly.
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
            paint.setLetterSpacing(-0.06f);
        }

        backgroundPaint = p1;
        outlinePaint = p2;
    }

    public final String getNumero() {
        return numero;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The baseline sits 4 dp above the bottom edge minus the outline paint's descent, so
        // descenders stay inside the view. Example: height 504 px at density 3 gives 504 - 12 -
        // descent.
        float descent = (float) getHeight() - (density * 4.0f) - outlinePaint.descent();
        float startX = density * 3.0f;
        canvas.drawText(numero, startX, descent, outlinePaint);
        canvas.drawText(numero, startX, descent, backgroundPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the outline text width plus 6 dp, which leaves room for the 3 dp start offset;
        // height is fixed at 168 dp. resolveSize lets the parent's measure specs override both
        // values.
        int width = (int) (outlinePaint.measureText(numero) + (6.0f * density));
        int height = (int) (168.0f * density);
        setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
    }

    public final void setNumero(String numero) {
        // An equal value does nothing; a change calls requestLayout as well as invalidate, because
        // the measured width depends on the text.
        if (!Strings.same(this.numero, numero)) {
            this.numero = numero;
            requestLayout();
            invalidate();
        }
    }
}
