/*
 * Draws a "glass" backdrop behind the children of a FrameLayout. onSizeChanged allocates a bitmap
 * 1/scale the size of the view, with a canvas that writes into it. On every draw, that bitmap is
 * stretched back to full size, a translucent overlayColor is painted over it, and only then are
 * the normal background and children drawn. Several fields (the timing counters, clearHost,
 * minIntervalMs, preDrawListener) are only stored, returned or unregistered here. preDrawListener
 * is removed from observedView's tree observer on detach.
 */
package com.dorvaro.mirror;

import anim.AnimationSpec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.ui2.DrawHookListener;
import app.ui2.SafeCanvas;

import java.util.Objects;

/**
 * FrameLayout con fondo "vidrio": pinta detrás de los hijos un snapshot reducido (1/scale) ampliado a tamaño
 * completo y encima un tinte translúcido (overlayColor).
 */
public final class GlassBar extends FrameLayout {
    public static boolean debugEnabled;
    public int radius = 3;
    public int scale = 8;
    public int overlayColor = 0x80050710;
    public int clearColor = 0xFF050710;
    public long minIntervalMs = 250L;
    public View clearHost;
    public android.graphics.Bitmap snapshot;
    public SafeCanvas snapshotCanvas;
    /**
     * Flag 2 is Paint.FILTER_BITMAP_FLAG, so the small snapshot is filtered when it is enlarged
     * and does not show hard pixel blocks.
     */
    public final android.graphics.Paint bitmapPaint = new android.graphics.Paint(2);
    public final AnimationSpec blurEffect;
    public final int[] hostLocation = new int[2];
    public final int[] selfLocation = new int[2];
    public long lastUpdateMs;
    public long lastClearMs;
    public long lastDebugMs;
    public int frameCount;
    /** Capture and blur time summed over the frames since the last timing log (DrawHookListener). */
    public long captureNanos;
    public long blurNanos;
    /** The "GPU skips hardware bitmaps" notice was sent once in this process. */
    public static boolean gpuSkipLogged;
    public android.view.View observedView;
    public final DrawHookListener preDrawListener = new DrawHookListener(1, this);

    public GlassBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        AnimationSpec spec = new AnimationSpec(17);
        spec.startValues = new int[0];
        spec.endValues = new int[0];
        blurEffect = spec;
    }

    public final void setRadius(int value) { radius = value; }
    public final void setScale(int value) { scale = value; }
    public final void setOverlayColor(int value) { overlayColor = value; }
    public final void setClearColor(int value) { clearColor = value; }
    public final void setClearHost(View value) { clearHost = value; }
    public final void setMinIntervalMs(long value) { minIntervalMs = value; }

    public final int getRadius() { return radius; }
    public final int getScale() { return scale; }
    public final int getOverlayColor() { return overlayColor; }
    public final int getClearColor() { return clearColor; }
    public final View getClearHost() { return clearHost; }
    public final long getMinIntervalMs() { return minIntervalMs; }

    /** Recrea el snapshot reducido (y su canvas) al tamaño nuevo dividido por scale. */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The bitmap is sized only here. A new scale therefore reaches the bitmap only at the next
        // size change, while draw already multiplies by the current value. scale must be non-zero
        // or the divisions throw. Example: w=1085, scale=8 gives 135 px, drawn back at 1080 px,
        // leaving 5 px uncovered. Math.max keeps at least one pixel, so a view narrower than scale
        // still gets a bitmap. Zero sizes keep the previous bitmap.
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != 0 && h != 0) {
            snapshot = android.graphics.Bitmap.createBitmap(Math.max(1, w / scale), Math.max(1, h / scale), android.graphics.Bitmap.Config.ARGB_8888);
            snapshotCanvas = new SafeCanvas(Objects.requireNonNull(snapshot));
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the listener from the view it was attached to, if one was recorded, so that
        // view's observer does not keep calling into a detached bar.
        View observed = observedView;
        if (observed != null) {
            ViewTreeObserver observer = observed.getViewTreeObserver();
            if (observer != null) {
                observer.removeOnPreDrawListener(preDrawListener);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // The order matters: snapshot first, then the tint, then super.draw. Any background and
        // all children end up above the tint. Until the first size change the snapshot is null and
        // only the tint is painted.
        Bitmap snapshot = this.snapshot;
        if (snapshot != null) {
            canvas.save();
            // Scaling the canvas by scale maps the (w/scale)-pixel bitmap drawn at 0,0 back onto
            // the whole view.
            canvas.scale(scale, scale);
            canvas.drawBitmap(snapshot, 0.0f, 0.0f, bitmapPaint);
            canvas.restore();
        }
        canvas.drawColor(overlayColor);
        super.draw(canvas);
    }
}
