/*
 * Paints a soft glow around each visible card whose R.id.card view carries an Integer tag under
 * R.id.realce; children without that view or tag get nothing. d walks the children and draws ten
 * widening rounded rings per card with one shared stroke paint, resetting its width per card and
 * its color per ring. The tag's alpha times the child's alpha sets the strength, so a fading item
 * fades its glow too.
 */
package app.ui2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.tele.R;

public final class GlowItemDecoration extends w3.m0_2 {

    public final float density;

    public final Paint strokePaint;

    public GlowItemDecoration(MainActivity mainActivity) {
        this.density = mainActivity.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        this.strokePaint = paint;
    }

    @Override
    public final void d(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            View card = childAt.findViewById(R.id.card);
            if (card != null) {
                Object tag = card.getTag(R.id.realce);
                Integer num = tag instanceof Integer ? (Integer) tag : null;
                if (num != null) {
                    int color = num.intValue();
                    float colorAlpha = Color.alpha(color) / 255.0f;
                    float alpha = childAt.getAlpha() * colorAlpha;
                    if (!(alpha <= 0.0f)) {
                        // Translation is added so the glow follows items while they animate, and
                        // the card's own offset places the glow within the child.
                        float left = childAt.getLeft() + childAt.getTranslationX() + card.getLeft();
                        float top = childAt.getTop() + childAt.getTranslationY() + card.getTop();
                        float density = this.density;
                        float steps = 10;
                        // 9 dp of glow is split into ten rings, so at density 2 each ring is 1.8
                        // px wide.
                        float ringWidth = 9.0f * density / steps;
                        Paint paint = this.strokePaint;
                        paint.setStrokeWidth(ringWidth);
                        // concentric rings around the card, fading outward
                        for (int ring = 0; ring < 10; ring++) {
                            float offset = ring + 0.5f;
                            float fade = 1 - offset / steps;
                            // The tag's RGB is kept and its alpha byte is replaced by fade squared
                            // times 0.42 times alpha times 255. With alpha 1, ring 0 (fade 0.95)
                            // gets about 96 and ring 9 (fade 0.05) truncates to 0.
                            paint.setColor(color & 0xffffff | (int) (fade * (0.42f * alpha * 255 * fade)) << 24);
                            float spread = offset * ringWidth;
                            float radius = 12 * density + spread;
                            canvas.drawRoundRect(left - spread, top - spread, card.getWidth() + left + spread, card.getHeight() + top + spread, radius, radius, paint);
                        }
                    }
                }
            }
        }
    }
}
