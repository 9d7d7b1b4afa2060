/*
 * Draws an animated splash logo: eight vector paths in a 1874.18 by 1224.62 design space, scaled
 * and centred into the view over a navy-to-dark radial background, each sliding and stretching
 * into place on its own schedule measured against elapsedMs. Shapes that move fast in a frame are
 * drawn as several additive, time-shifted copies inside an offscreen layer, and a tilted accent
 * band then sweeps once across the white shapes. The first onDraw leaves ESPERANDO_VENTANA and
 * posts a start 300 ms later. The exit starts only when canStart is set by onReady and the state
 * is AGUARDANDO, reached either from onReady or from a touch; as progress rises toward 1, onDraw
 * fades and shrinks everything and draws nothing at 1.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.List;

public final class AnimatedLogoView extends View {
    public static final int ACCENT_COLOR = Color.parseColor("#C6FF41");
    public static final int NAVY_COLOR = Color.parseColor("#1C2766");
    public static final int DARK_COLOR = Color.parseColor("#06080F");
    /**
     * Reused each frame to hold a shape path already moved by its entrance transform, so the sweep
     * can be drawn without allocating a path.
     */
    public final Path scratchPath = new Path();
    /**
     * Size of the coordinate space the path data is written in; onDraw scales this box to fit the
     * view.
     */
    public final float designWidth = 1874.18f;
    public final float designHeight = 1224.62f;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG; bitmapPaint alone is built without it and dithers instead,
     * as it only paints the smooth background gradient.
     */
    public final Paint fillPaint = new Paint(1);
    public final Paint glowPaint = new Paint(1);
    public final Paint accentGlowPaint = new Paint(1);
    public final Paint outlinePaint = new Paint(1);
    public final Paint bitmapPaint = new Paint();
    public final Paint accentPaint = new Paint(1);
    /**
     * Design-to-view mapping, rebuilt in every onDraw; drawShape concatenates it before any
     * per-shape matrix.
     */
    public final Matrix canvasMatrix = new Matrix();
    public final Matrix shapeMatrix = new Matrix();
    /**
     * startMatrix and endMatrix hold a shape's transform just before and just after the current
     * time, used only to measure how far it moves.
     */
    public final Matrix startMatrix = new Matrix();
    public final Matrix endMatrix = new Matrix();
    public final Matrix gradientMatrix = new Matrix();
    /**
     * Left and right edge midpoints (x, y pairs) that the two matrices above map.
     */
    public final float[] startPoints = new float[4];
    public final float[] endPoints = new float[4];
    public final List<ShapeSpec> shapes;
    /**
     * Despite its name, this holds each shape's motion-blur sample count for the current frame: 0
     * means not started, 1 a single sharp draw, more than 1 blurred copies.
     */
    public int[] layerAlphas = new int[0];
    /**
     * Shared with outlinePaint; its local matrix is moved each frame to place the sweep band.
     */
    public final LinearGradient gradientShader;
    /**
     * Entrance easing whose curve rises steeply and then flattens, so shapes cover most of their
     * travel early.
     */
    public final PathInterpolator interpolator = new PathInterpolator(0.23f, 1.0f, 0.32f, 1.0f);
    public t7.a_2 onFinished;
    public long elapsedMs;
    /**
     * Cycle phase: the code here moves it from ESPERANDO_VENTANA to DESCANSO on the first draw, to
     * AGUARDANDO on a touch, and to SALIENDO when the exit starts.
     */
    public CyclePhase state;
    /**
     * Extra alpha factor for the shapes only, not the background; startExitAnimation resets it to
     * 1.
     */
    public float scale;
    /**
     * Exit progress from 0 to 1: it fades background and shapes, shrinks the logo by up to 4%, and
     * stops all drawing at 1.
     */
    public float progress;
    /**
     * When true, onDraw sizes the logo to 45% of the width instead of 80% and bases the gradient
     * radius on the shorter side.
     */
    public boolean apaisada;
    /**
     * Set only by onReady; until then touches are swallowed and the exit cannot start.
     */
    public boolean canStart;
    /**
     * fadeInAnimator is cancelled and cleared when the exit starts; fadeOutAnimator keeps the
     * running exit so it can be cancelled.
     */
    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;
    /**
     * Width and height of the last background build, packed as width << 32 | height; it starts at
     * 0, so the first draw at a non-zero size always builds the gradient.
     */
    public long lastSizeKey;

    /**
     * Sets up paints, the shape list and the sweep shader; the view starts in ESPERANDO_VENTANA
     * with shape alpha factor 1.
     */
    public AnimatedLogoView(g.j_2 context) {
        super(context, null, 0);
        this.fillPaint.setColor(-1);
        this.accentPaint.setColor(ACCENT_COLOR);
        this.glowPaint.setColor(-1);
        // ADD blending lets overlapping blur copies sum their brightness; onDraw divides each
        // copy's alpha by the copy count, so the sum stays near one full draw.
        this.glowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        this.accentGlowPaint.setColor(ACCENT_COLOR);
        this.accentGlowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        Paint paint = this.bitmapPaint;
        paint.setDither(true);
        this.state = CyclePhase.ESPERANDO_VENTANA;
        this.scale = 1.0f;
        // List order is drawing order, so later entries paint over earlier ones, and the list size
        // sets the length of layerAlphas below.
        this.shapes = h7.j_2.Z(new ShapeSpec[]{
                new ShapeSpec(b9.b_2.r("M749.49,746.44q-13.51,43.88-27,87.73a27.71,27.71,0,0,1-27,19.64q-84.33,0-168.61,0H476.66q-110.18,0-220.35.09c-3.56,0-3.41-1.14-2.59-3.72q6.81-22,13.54-44.07c4.54-14.93,9.08-29.9,13.63-44.81,3.630-11.66,12.38-18.17,23.85-19.52,7.22-.85,14.85,0,22.29,0q147.8.12,295.56.16,61.73,0,123.46-.13C751,741.79,750.93,741.8,749.49,746.44Z".replace("3.630", "3.63")),
                        false, 0L, 420L, -1.6f, 1.0f, 1.0f, false),
                new ShapeSpec(b9.b_2.r("M449.11,551.86c-27.39,0-54.79,0-82.17-.14-5.21,0-10.23.45-14.83,2.87-9.58,5-14.06,13.48-17,23.45-8.26,27.6-16.83,55.11-25.44,82.6-1,3.27,0,3.81,2.86,3.73,13.1-.38,26.21,0,39.32.2,15.8.22,31.61-.43,47.42-.46,34.21-.08,68.42,0,102.63,0l130.8.06c13.31,0,24.4-7.58,28-19l27.43-88.42c1.48-4.78,1.48-4.83-3.56-4.83H524.74Q486.94,551.86,449.11,551.86Z"),
                        false, 60L, 420L, -1.6f, 1.0f, 1.0f, false),
                new ShapeSpec(b9.b_2.r("M827.4,362.76q-66.72.06-133.44.12-159.69,0-319.39-.16c-8,0-16.29-.84-24.1,0-12.35,1.37-21.8,7.86-25.73,19.53-5,14.9-9.85,29.87-14.77,44.81q-7.29,22.05-14.63,44.07c-.85,2.53-1,3.71,2.81,3.71q119-.18,238.08-.09h54.25q91.1,0,182.21.06c13.83,0,25.3-7.86,29.21-19.64q14.55-43.86,29.22-87.73C832.61,362.76,832.64,362.76,827.4,362.76Z"),
                        false, 120L, 420L, -1.6f, 1.0f, 1.0f, false),
                new ShapeSpec(b9.b_2.r("M747.66,855.47l93.84-297.6H961.9q51.6,0,71.62,27.2t3.38,80l-1.64,5.2q-17.28,54.81-53.11,82.8t-83.83,28h-41.2l-23.46,74.4Zm155-144q16.8,0,28-9t18.43-31.8l1.13-3.6q6.69-21.2,1.53-30.2t-22-9h-24.4l-26.36,83.6Z"),
                        false, 300L, 420L, -0.9f, 0.4f, 1.0f, true),
                new ShapeSpec(b9.b_2.r("M1087.66,855.47h-86l93.83-297.6h86Z"), false, 370L, 420L, -0.9f, 0.4f, 1.0f, true),
                new ShapeSpec(b9.b_2.r("M1159.93,829.87q-20-32.4.2-96.4l16.52-52.4q20.3-64.4,60.58-97t99.48-32.6q59.19,0,79.09,30.8t2.25,88l-2.39,7.6h-85.6l3.78-12q6.15-20.79,2-31.6t-21.39-10.8q-33.21,0-48.21,47.6l-22.58,71.6q-15.13,48,18.07,48a40.69,40.69,0,0,0,27.55-10q11.55-10,18.77-31.6l4.54-14.4h85.2l-2.9,9.2q-38.14,118.39-156.13,118.4Q1179.91,862.27,1159.93,829.87Z"),
                        false, 440L, 420L, -0.9f, 0.4f, 1.0f, true),
                new ShapeSpec(b9.b_2.r("M1589.48,729.73H1455.24l4.19-17.12c3.22-14.51,9.85-28.39,28.48-28.39h133l-5.22,17.49C1609.73,722.84,1604.63,729.73,1589.48,729.73Z"),
                        true, 600L, 380L, -0.38f, 1.0f, 0.6f, false),
                new ShapeSpec(b9.b_2.r("M1544.08,764.46l39.71-131.26-17.23-1c-14.5-1.13-29.39,1.23-34.89,19.45l-39.36,130.1,17.92.11C1531.67,782.17,1539.6,779.29,1544.08,764.46Z"),
                        true, 600L, 380L, -0.38f, 1.0f, 0.6f, false)});
        // One slot per shape, written and read within the same onDraw.
        this.layerAlphas = new int[this.shapes.size()];
        // Highlight band tilted by 17 degrees, fading out at both ends
        float cos = (float) Math.cos(Math.toRadians(17.0));
        float sin = (float) Math.sin(Math.toRadians(17.0));
        // length is 350·cos 17° ≈ 334.7 design units, so the endpoints sit at ±(160.0, 48.9): the
        // gradient runs along the 17° axis through the origin, where the local matrix later places
        // it.
        float length = 350.0f * cos;
        // Masking with 0xffffff keeps the accent's RGB and sets alpha to zero, so the band fades
        // to a transparent tint of the same hue.
        int clearAccent = 0xffffff & ACCENT_COLOR;
        // Stops at 0.3 and 0.7 give a solid core over the middle 40% of the band, and CLAMP
        // extends the transparent end colours beyond it.
        this.gradientShader = new LinearGradient(
                -cos * length / 2.0f, -sin * length / 2.0f, cos * length / 2.0f, sin * length / 2.0f,
                new int[]{
                        clearAccent,
                        ACCENT_COLOR,
                        ACCENT_COLOR,
                        clearAccent
                },
                new float[]{0f, 0.3f, 0.7f, 1f},
                Shader.TileMode.CLAMP
        );
        this.outlinePaint.setShader(this.gradientShader);
    }

    /**
     * Writes a shape's entrance transform for timeMs into matrix and returns its opacity.
     * remaining is 1 at the shape's delayMs and reaches 0 once the eased time completes
     * durationMs, so stretch, scale and shift move from the spec's values to identity. Example:
     * shift -1.6 on a shape 400 units wide starts it 640 units left of its rest place.
     */
    public final float applyShapeTransform(ShapeSpec shapeSpec, float timeMs, Matrix matrix) {
        float dt = v1.q_2.e((timeMs - shapeSpec.delayMs) / shapeSpec.durationMs, 0.0f, 1.0f);
        float u = this.interpolator.getInterpolation(dt);
        float remaining = 1.0f - u;
        // e.g. a stretch of 0.4 gives a horizontal factor of 0.4 at the start, growing to 1.
        float stretch = 1.0f + (shapeSpec.stretch - 1.0f) * remaining;
        float scaleFactor = 1.0f + (shapeSpec.scale - 1.0f) * remaining;
        matrix.reset();
        RectF rectF = shapeSpec.bounds;
        // Anchored shapes grow rightward from their left edge, the others about their centre; the
        // vertical pivot is always the centre.
        float px = shapeSpec.anchorLeft ? rectF.left : rectF.centerX();
        // Only the horizontal factor includes stretch, so stretch squeezes a shape sideways while
        // scale shrinks it evenly.
        matrix.postScale(stretch * scaleFactor, scaleFactor, px, rectF.centerY());
        // The translate comes after the scale, so the shift is in unscaled design units, measured
        // in multiples of the shape's width.
        matrix.postTranslate(rectF.width() * shapeSpec.shift * remaining, 0.0f);
        // Fade-in opacity over the first 60 ms of the shape's entrance
        return v1.q_2.e((timeMs - shapeSpec.delayMs) / 60.0f, 0.0f, 1.0f);
    }

    /**
     * Allows the exit from now on; if the state is already AGUARDANDO, the exit starts right away
     * instead of waiting for a touch.
     */
    public final void onReady() {
        this.canStart = true;
        if (this.state == CyclePhase.AGUARDANDO) {
            startExitAnimation();
        }
    }

    /**
     * save and restore keep these transforms from leaking into later draws. canvasMatrix is
     * concatenated first, so shapeMatrix acts on the path in design units before the logo is
     * scaled to pixels; null is passed for a path that is already transformed.
     */
    public final void drawShape(Canvas canvas, Path path, Matrix shapeMatrix, Paint paint) {
        canvas.save();
        canvas.concat(this.canvasMatrix);
        if (shapeMatrix != null) {
            canvas.concat(shapeMatrix);
        }
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    public final void startExitAnimation() {
        // Both conditions are required, so a repeat call or a call before onReady does nothing;
        // switching to SALIENDO makes later touches be ignored.
        if (this.state != CyclePhase.AGUARDANDO || !this.canStart) {
            return;
        }
        this.state = CyclePhase.SALIENDO;
        ValueAnimator fadeIn = this.fadeInAnimator;
        if (fadeIn != null) {
            fadeIn.cancel();
        }
        this.fadeInAnimator = null;
        // Restores full shape alpha for the exit, whatever value scale held.
        this.scale = 1.0f;
        // Any earlier exit animator is cancelled before it is replaced, so two exits started here
        // never run together.
        ValueAnimator animator = this.fadeOutAnimator;
        if (animator != null) {
            animator.cancel();
        }
        // A 250 ms ease-in from 0 to 1; the update listener and the end action both receive this
        // view.
        ValueAnimator exitAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        exitAnimator.setDuration(250L);
        exitAnimator.setInterpolator(new PathInterpolator(0.4f, 0.0f, 1.0f, 1.0f));
        exitAnimator.addUpdateListener(new AnimationUpdater(this, 0));
        PanelStateAction panelStateAction = new PanelStateAction(this, 0);
        exitAnimator.addListener(new AnimatorEndListener(panelStateAction));
        exitAnimator.start();
        this.fadeOutAnimator = exitAnimator;
    }

    public final boolean getApaisada() {
        return this.apaisada;
    }

    /**
     * Each frame builds the design-to-view matrix, paints the background, counts blur copies per
     * shape, draws each shape sharp or as copies, then the sweep. Example: a 1080 px wide portrait
     * view gives logoWidth 864, unit ≈ 0.461 and offsetX 108.
     */
    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        // The first draw means the view has a window: moving to DESCANSO makes this run once, and
        // DelayedStart is posted 300 ms later.
        if (this.state == CyclePhase.ESPERANDO_VENTANA) {
            this.state = CyclePhase.DESCANSO;
            postDelayed(new DelayedStart(this, 1), 300L);
        }
        // After a full exit nothing is drawn, not even the background, which leaves the view
        // transparent.
        if (this.progress >= 1.0f) {
            return;
        }
        float logoWidth = getWidth() * (this.apaisada ? 0.45f : 0.8f);
        float unit = logoWidth / this.designWidth;
        float offsetX = (getWidth() - (this.designWidth * unit)) / 2.0f;
        float offsetY = (getHeight() - (this.designHeight * unit)) / 2.0f;
        Matrix matrix = this.canvasMatrix;
        matrix.reset();
        matrix.postScale(unit, unit);
        matrix.postTranslate(offsetX, offsetY);
        // Shape alpha combines the exit fade with scale; the background uses the exit fade alone.
        float alpha = (1.0f - this.progress) * this.scale;
        float timeMs = this.elapsedMs;
        long sizeKey = this.lastSizeKey;
        // Width goes into the high 32 bits and height into the low 32, e.g. 1080×1920 becomes
        // 1080·2^32 + 1920.
        long currentKey = ((long) getWidth() << 32) | getHeight();
        // Rebuild the background gradient only when the view size changes
        if (sizeKey != currentKey) {
            this.lastSizeKey = ((long) getWidth() << 32) | getHeight();
            float centerX = getWidth() / 2.0f;
            float centerY = getHeight() / 2.0f;
            float[] stops = new float[6];
            // Six evenly spaced stops: 0, 0.2, 0.4, 0.6, 0.8 and 1.
            for (int i = 0; i < 6; i++) {
                stops[i] = i / 5.0f;
            }
            int[] colors = new int[6];
            for (int i = 0; i < 6; i++) {
                float stop = stops[i];
                // Smoothstep blend from navy to dark
                float eased = (3.0f - stop * 2.0f) * (stop * stop);
                // e.g. stop 0.2 gives eased 0.104 and 0.6 gives 0.648, so the colour stays near
                // navy at the centre and changes fastest at mid-radius.
                int red = Color.red(NAVY_COLOR);
                int mixedRed = (int) ((Color.red(DARK_COLOR) - red) * eased + red);
                int green = Color.green(NAVY_COLOR);
                int mixedGreen = (int) ((Color.green(DARK_COLOR) - green) * eased + green);
                int blue = Color.blue(NAVY_COLOR);
                colors[i] = Color.rgb(mixedRed, mixedGreen, (int) ((Color.blue(DARK_COLOR) - blue) * eased + blue));
            }
            // The radius is based on the width in portrait and on the shorter side in landscape.
            RadialGradient radialGradient = new RadialGradient(centerX, centerY, (this.apaisada ? Math.min(getWidth(), getHeight()) : getWidth()) * 1.0648148f, colors, stops, Shader.TileMode.CLAMP);
            Matrix gradientScale = new Matrix();
            // Scaling y by 1.25 about the centre turns the circle into a taller ellipse.
            gradientScale.setScale(1.0f, 1.25f, centerX, centerY);
            radialGradient.setLocalMatrix(gradientScale);
            this.bitmapPaint.setShader(radialGradient);
        }
        // (1 − progress)·255, passed with 0 and 255 as limits; e.g. progress 0.5 gives 127.
        this.bitmapPaint.setAlpha(v1.q_2.f((int) ((1.0f - this.progress) * 255.0f), 0, 255));
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.bitmapPaint);
        // Shrinks toward the view centre by up to 4% as progress reaches 1; this save pairs with
        // the final restore.
        float zoom = 1.0f - this.progress * 0.04f;
        canvas.save();
        canvas.scale(zoom, zoom, getWidth() / 2.0f, getHeight() / 2.0f);
        List<ShapeSpec> list = this.shapes;
        int size = list.size();
        int index = 0;
        boolean blurred = false;
        // Number of motion-blur samples per shape, from how far it moves within one frame
        while (index < size) {
            ShapeSpec shapeSpec = list.get(index);
            int samples;
            // Shapes whose delay has not passed get 0 and are skipped when drawing.
            if (timeMs <= shapeSpec.delayMs) {
                samples = 0;
            } else {
                // The transform is sampled 16.65 ms before and after now, a 33.3 ms window centred
                // on the current time.
                applyShapeTransform(shapeSpec, timeMs - 16.65f, this.startMatrix);
                applyShapeTransform(shapeSpec, timeMs + 16.65f, this.endMatrix);
                RectF bounds = shapeSpec.bounds;
                float[] points = this.startPoints;
                // Only the edge midpoints' x travel is compared: they lie on the vertical pivot
                // line, so scaling moves them only horizontally, and the shift is horizontal too.
                points[0] = bounds.left;
                points[1] = bounds.centerY();
                points[2] = bounds.right;
                points[3] = bounds.centerY();
                float[] endPoints = this.endPoints;
                System.arraycopy(points, 0, endPoints, 0, points.length);
                this.startMatrix.mapPoints(points);
                this.endMatrix.mapPoints(endPoints);
                // Travel is converted to pixels with unit and divided by 3, about one copy per 3
                // px, with 1 and 16 passed as limits; e.g. 24 px of travel gives 8.
                samples = v1.q_2.f((int) ((float) Math.ceil(Math.max(Math.abs(endPoints[0] - points[0]), Math.abs(endPoints[2] - points[2])) * unit / 3.0f)), 1, 16);
            }
            this.layerAlphas[index] = samples;
            if (samples > 1) {
                blurred = true;
            }
            index++;
        }
        if (blurred) {
            // The offscreen layer starts transparent, so ADD sums the copies with each other
            // rather than brightening the background; its band covers design y 330 to 890 around
            // the paths.
            canvas.saveLayer(0.0f, unit * 330.0f + offsetY, getWidth(), unit * 890.0f + offsetY, null);
        }
        int shapeCount = list.size();
        int shapeIndex = 0;
        while (shapeIndex < shapeCount) {
            ShapeSpec shapeSpec2 = list.get(shapeIndex);
            int sampleCount = this.layerAlphas[shapeIndex];
            if (sampleCount != 0) {
                // Copies are drawn at times spread evenly through the window, each with
                // 1/sampleCount of the alpha; e.g. 4 copies sit at −12.49, −4.16, +4.16 and +12.49
                // ms from now.
                if (sampleCount != 1) {
                    Paint glow = shapeSpec2.accent ? this.accentGlowPaint : this.glowPaint;
                    for (int sample = 0; sample < sampleCount; sample++) {
                        float sampleCountF = sampleCount;
                        float opacity = applyShapeTransform(shapeSpec2, (sample + 0.5f) * 33.3f / sampleCountF + (timeMs - 16.65f), this.shapeMatrix);
                        glow.setAlpha(v1.q_2.f((int) (opacity * alpha * 255.0f / sampleCountF), 0, 255));
                        drawShape(canvas, shapeSpec2.path, this.shapeMatrix, glow);
                    }
                } else {
                    // One copy means the shape is nearly still, so it is drawn once, sharp, with
                    // normal blending.
                    Paint fill = shapeSpec2.accent ? this.accentPaint : this.fillPaint;
                    float opacity = applyShapeTransform(shapeSpec2, timeMs, this.shapeMatrix);
                    fill.setAlpha(v1.q_2.f((int) (opacity * alpha * 255.0f), 0, 255));
                    drawShape(canvas, shapeSpec2.path, this.shapeMatrix, fill);
                }
            }
            shapeIndex++;
        }
        if (blurred) {
            // Composites the blur layer back over the background.
            canvas.restore();
        }
        // Highlight sweep across the white shapes
        float sweep = (timeMs - 703.0f) / 500.0f;
        // The sweep runs from 703 to 1203 ms of elapsedMs.
        if (sweep > 0.0f && sweep < 1.0f) {
            Matrix sweepMatrix = this.gradientMatrix;
            // The band centre moves from x = −10 to x = 1919 design units at y = 612; e.g. sweep
            // 0.5 puts it at 954.5.
            sweepMatrix.setTranslate(sweep * 1929.0f + -10.0f, 612.0f);
            this.gradientShader.setLocalMatrix(sweepMatrix);
            Paint sweepPaint = this.outlinePaint;
            sweepPaint.setAlpha((int) (alpha * 0.85f * 255.0f));
            for (ShapeSpec shapeSpec3 : list) {
                if (!shapeSpec3.accent) {
                    applyShapeTransform(shapeSpec3, timeMs, this.shapeMatrix);
                    // The shape's transform is baked into scratchPath and drawShape gets null, so
                    // the band's local matrix stays in plain design units instead of being
                    // stretched along with the shape.
                    shapeSpec3.path.transform(this.shapeMatrix, this.scratchPath);
                    drawShape(canvas, this.scratchPath, null, sweepPaint);
                }
            }
        }
        // Pairs with the save made before the zoom.
        canvas.restore();
    }

    /**
     * Before canStart, every event is consumed and ignored; returning true keeps the gesture's
     * later events coming here. After that, any event outside SALIENDO and FUERA cancels a running
     * exit animator, forces AGUARDANDO and starts the exit, and false is returned.
     */
    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        if (!this.canStart) {
            return true;
        }
        CyclePhase cyclePhase = this.state;
        if (cyclePhase != CyclePhase.SALIENDO && cyclePhase != CyclePhase.FUERA) {
            ValueAnimator fadeOut = this.fadeOutAnimator;
            if (fadeOut != null) {
                fadeOut.cancel();
            }
            this.state = CyclePhase.AGUARDANDO;
            startExitAnimation();
        }
        return false;
    }

    /**
     * onDraw reads this every frame for the logo width, but uses it for the background radius only
     * when it rebuilds after a size change.
     */
    public final void setApaisada(boolean value) {
        this.apaisada = value;
    }

}
