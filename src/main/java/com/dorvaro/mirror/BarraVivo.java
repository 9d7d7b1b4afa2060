package com.dorvaro.mirror;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dorvaro.mirror.tele.R;

/**
 * Seek bar of a live stream: a track ({@code grosor} thick, {@code grosorFoco} when focused) filled
 * up to {@code fraccion} (1 = the live edge) and a knob ({@code bola} / {@code bolaFoco}). Dragging
 * or D-pad left/right moves the knob; on release {@code alSoltar} gets the new fraction.
 * {@code progress} is the fraction drawn while {@code animator} runs (the jump back to live), and
 * {@code pulse} (0–1) the glow of the knob at the live edge.
 */
public class BarraVivo extends View {
    /** Companion static read by the bar's animators (R8 left the reads in place). */
    public static int sharedValue;

    public float fraction = 1.0f;
    public float progress = 1.0f;
    public float pulse;
    public ValueAnimator animator;

    private float bola;
    private float bolaFoco;
    private float grosor;
    private float grosorFoco;
    private t7.l_2 alSoltar;
    private boolean dragging;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knob = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarraVivo(Context context) {
        this(context, null);
    }

    public BarraVivo(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        bola = 10 * d;
        bolaFoco = 14 * d;
        grosor = 3 * d;
        grosorFoco = 5 * d;
        track.setColor(0x55FFFFFF);
        fill.setColor(context.getColor(R.color.primary));
        knob.setColor(0xFFFFFFFF);
        setFocusable(true);
    }

    public void setBola(float px) { bola = px; invalidate(); }

    public void setBolaFoco(float px) { bolaFoco = px; invalidate(); }

    public void setGrosor(float px) { grosor = px; invalidate(); }

    public void setGrosorFoco(float px) { grosorFoco = px; invalidate(); }

    /** Moves the knob; ignored while the user drags it. */
    public void setFraccion(float value) {
        if (dragging) return;
        fraction = clamp(value);
        invalidate();
    }

    public void setAlSoltar(t7.l_2 onRelease) { alSoltar = onRelease; }

    private static float clamp(float v) {
        return v < 0f ? 0f : v > 1f ? 1f : v;
    }

    private float shown() {
        return animator != null ? progress : fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean focused = isFocused() || dragging;
        float radius = (focused ? bolaFoco : bola) / 2f;
        float thick = focused ? grosorFoco : grosor;
        float left = getPaddingLeft() + radius, right = getWidth() - getPaddingRight() - radius;
        if (right <= left) return;
        float cy = getHeight() / 2f;
        float x = left + (right - left) * shown();
        canvas.drawRoundRect(left, cy - thick / 2, right, cy + thick / 2, thick / 2, thick / 2, track);
        canvas.drawRoundRect(left, cy - thick / 2, x, cy + thick / 2, thick / 2, thick / 2, fill);
        if (pulse > 0f && shown() >= 0.999f) {
            int alpha = (int) (0x66 * (1f - pulse));
            fill.setAlpha(alpha);
            canvas.drawCircle(x, cy, radius * (1f + pulse), fill);
            fill.setAlpha(0xFF);
        }
        canvas.drawCircle(x, cy, radius, knob);
    }

    private float fractionAt(float x) {
        float radius = bolaFoco / 2f;
        float left = getPaddingLeft() + radius, right = getWidth() - getPaddingRight() - radius;
        return right <= left ? fraction : clamp((x - left) / (right - left));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) animator.cancel();
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                fraction = fractionAt(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                fraction = fractionAt(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                fraction = fractionAt(event.getX());
                dragging = false;
                invalidate();
                release();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            fraction = clamp(fraction + (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 0.02f : -0.02f));
            invalidate();
            release();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        invalidate();
    }

    private void release() {
        t7.l_2 callback = alSoltar;
        if (callback != null) callback.a(fraction);
    }
}
