/*
 * Pre-draw hook whose target and job are picked by mode. In mode 0, on an attached ArcadePanel
 * with at least one non-GONE view, it saves those visibilities by index, hides every view and
 * cancels the frame. In any other mode it refreshes a GlassBar at most once per minIntervalMs. The
 * refresh draws the clear host's background and the observed view into the bar's snapshot, aligned
 * to screen positions. It then runs three pairs of a5.i_2.e passes over the pixels, writes them
 * back and invalidates the bar. It also keeps timing totals, logged every 120 frames, and sends a
 * one-time report when SafeCanvas.hardwareBroken is set.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dorvaro.mirror.GlassBar;

import java.util.Iterator;
import java.util.List;

public final class DrawHookListener implements ViewTreeObserver.OnPreDrawListener {
    public final int mode;
    /**
     * Cast to ArcadePanel or GlassBar according to mode, so a target of the wrong type throws
     * ClassCastException on the first frame.
     */
    public final Object target;

    public DrawHookListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                {
                    ArcadePanel panel = (ArcadePanel) target;
                    boolean attached = panel.attached;
                    List views = panel.views;
                    // Nothing happens when the panel is detached, the list is empty, or every view
                    // is already GONE.
                    if (attached && !views.isEmpty()) {
                        Iterator iterator = views.iterator();
                        // Scans for the first view that is not GONE. If the scan runs out, the
                        // panel is left as it is and drawing proceeds.
                        do {
                            if (!iterator.hasNext()) {
                                return true;
                            }
                        } while (((View) iterator.next()).getVisibility() == View.GONE);
                        // Oculta todas las vistas y guarda la visibilidad que tenían.
                        Iterator hideIterator = views.iterator();
                        int index = 0;
                        while (hideIterator.hasNext()) {
                            Object item = hideIterator.next();
                            int nextIndex = index + 1;
                            // Only reachable if index wraps past Integer.MAX_VALUE.
                            if (index < 0) {
                                h7.j_2.d0();
                                throw null;
                            }
                            View view = (View) item;
                            // Saved only for indexes within savedVisibilities and for views not
                            // already GONE. For example, with views VISIBLE, GONE, INVISIBLE and
                            // two saved slots, slot 0 gets VISIBLE, slot 1 keeps its old value,
                            // and the third view is hidden with nothing recorded.
                            if (index < panel.savedVisibilities.size() && view.getVisibility() != View.GONE) {
                                panel.savedVisibilities.set(index, view.getVisibility());
                            }
                            view.setVisibility(View.GONE);
                            index = nextIndex;
                        }
                        // Returning false cancels this drawing pass. Because every view is now
                        // GONE, the next pre-draw takes the early return-true path.
                        return false;
                    }
                    return true;
                }
            default:
                {
                    GlassBar bar = (GlassBar) target;
                    boolean logged = GlassBar.gpuSkipLogged;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Uses uptimeMillis. With minIntervalMs 33 and lastUpdateMs 1000, a frame at
                    // 1020 is skipped and one at 1033 refreshes.
                    if (uptimeMillis - bar.lastUpdateMs >= bar.minIntervalMs) {
                        // Set before the null checks below, so a frame that bails out for a
                        // missing view, bitmap or canvas still counts toward the interval.
                        bar.lastUpdateMs = uptimeMillis;
                        int[] barLocation = bar.selfLocation;
                        int[] sourceLocation = bar.hostLocation;
                        View content = bar.observedView;
                        if (content != null) {
                            Bitmap bitmap = bar.snapshot;
                            if (bitmap != null) {
                                Canvas canvas = bar.snapshotCanvas;
                                if (canvas != null) {
                                    long startNanos = System.nanoTime();
                                    // Clears the snapshot so pixels from the previous refresh do
                                    // not remain where nothing is drawn this time.
                                    bitmap.eraseColor(bar.clearColor);
                                    bar.getLocationOnScreen(barLocation);
                                    View backgroundView = bar.clearHost;
                                    if (backgroundView != null) {
                                        Drawable background = backgroundView.getBackground();
                                        if (background != null) {
                                            backgroundView.getLocationOnScreen(sourceLocation);
                                            canvas.save();
                                            // Scaling comes before translation, so the offset is
                                            // in screen pixels and then shrinks with the drawing.
                                            // With bar.scale 4, the host at y 200 and the bar at y
                                            // 180, the offset is 20, and the background appears 5
                                            // snapshot pixels down.
                                            float scale = 1.0F / bar.scale;
                                            canvas.scale(scale, scale);
                                            canvas.translate(sourceLocation[0] - barLocation[0],
                                                    sourceLocation[1] - barLocation[1]);
                                            // The background is drawn before the content, so the
                                            // content ends up on top. save and restore keep each
                                            // layer's transform separate.
                                            background.draw(canvas);
                                            canvas.restore();
                                        }
                                    }
                                    content.getLocationOnScreen(sourceLocation);
                                    canvas.save();
                                    float scale = 1.0F / bar.scale;
                                    canvas.scale(scale, scale);
                                    canvas.translate(sourceLocation[0] - barLocation[0],
                                            sourceLocation[1] - barLocation[1]);
                                    content.draw(canvas);
                                    canvas.restore();
                                    // gpuSkipLogged is static, so this runs at most once per
                                    // process, not once per bar.
                                    if (SafeCanvas.hardwareBroken && !GlassBar.gpuSkipLogged) {
                                        GlassBar.gpuSkipLogged = true;
                                        Context context = bar.getContext();
                                        String manufacturer = Build.MANUFACTURER;
                                        String model = Build.MODEL;
                                        String release = Build.VERSION.RELEASE;
                                        context.getClass();
                                        long versionCode = DeviceInfo.appVersionCode(context);
                                        String deviceId = c8.k_2.W0(6, PlaybackStore.deviceId(context));
                                        String message = "CRISTAL salta im\u00e1genes de la tarjeta gr\u00e1fica \u00b7 "
                                                + manufacturer + " " + model + " Android " + release + " v"
                                                + versionCode + " " + deviceId;
                                        Log.d("MisStreams", message);
                                        androidx.lifecycle.LifecycleOwner owner = androidx.lifecycle.j0_2.d(bar);
                                        if (owner != null) {
                                            // The report is sent only when j0_2.d finds a
                                            // lifecycle owner for the bar. The log line is written
                                            // either way.
                                            d8.b0_2.q(androidx.lifecycle.j0_2.e(owner), null,
                                                    new ServerUrlLoader(context, message, null, 4), 3);
                                        }
                                    }
                                    long capturedNanos = System.nanoTime();
                                    anim.AnimationSpec blur = bar.blurEffect;
                                    int radius = bar.radius;
                                    blur.getClass();
                                    int width = bitmap.getWidth();
                                    int height = bitmap.getHeight();
                                    // Radius is clamped to at least 1.
                                    if (radius < 1) {
                                        radius = 1;
                                    }
                                    int length = (blur.startValues).length;
                                    int pixelCount = width * height;
                                    // The two buffers are reallocated only when the pixel count
                                    // changes. A 100×40 snapshot uses 4000 ints each, and a 40×100
                                    // snapshot reuses them.
                                    if (length != pixelCount) {
                                        blur.startValues = new int[pixelCount];
                                        blur.endValues = new int[pixelCount];
                                    }
                                    bitmap.getPixels(blur.startValues, 0, width, 0, 0, width, height);
                                    // Tres pasadas de desenfoque, horizontal y vertical.
                                    int pass = 0;
                                    int[] pixels;
                                    // Each pass writes start to end with true and end to start
                                    // with false. The data is back in startValues after every
                                    // pair, and pixels holds that array when the loop breaks.
                                    while (true) {
                                        pixels = blur.startValues;
                                        if (pass >= 3) {
                                            break;
                                        }
                                        a5.i_2.e(pixels, blur.endValues, width, height, radius, true);
                                        a5.i_2.e(blur.endValues, blur.startValues, width, height, radius, false);
                                        pass++;
                                    }
                                    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                                    long blurredNanos = System.nanoTime();
                                    // Both totals add this frame's capture and filter times in
                                    // nanoseconds.
                                    long totalCapture = bar.captureNanos = capturedNanos - startNanos + bar.captureNanos;
                                    long totalBlur = bar.blurNanos = blurredNanos - capturedNanos + bar.blurNanos;
                                    int frames = bar.frameCount + 1;
                                    bar.frameCount = frames;
                                    // Averages are logged every 120 frames and the totals reset.
                                    // For example, 240,000,000 ns of capture time over 120 frames
                                    // logs 2000 µs.
                                    if (frames == 120) {
                                        long frameTotal = frames;
                                        long capturePerFrame = totalCapture / frameTotal;
                                        long nanosPerMicro = 1000;
                                        long captureMicros = capturePerFrame / nanosPerMicro;
                                        long blurMicros = totalBlur / frameTotal / nanosPerMicro;
                                        Log.d("MisStreams",
                                                "cristal: foto " + captureMicros + " \u00b5s \u00b7 borroso " + blurMicros
                                                        + " \u00b5s (por refresco)");
                                        bar.captureNanos = 0L;
                                        bar.blurNanos = 0L;
                                        bar.frameCount = 0;
                                    }
                                    // Requests a redraw so the bar shows the new snapshot.
                                    // Returning true lets the current frame draw.
                                    bar.invalidate();
                                    return true;
                                }
                            }
                        }
                    }
                    return true;
                }
        }
    }
}
