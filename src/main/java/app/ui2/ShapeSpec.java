package app.ui2;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * One shape of the animated start logo (AnimatedLogoView): its outline, whether it is drawn in the
 * accent colour, and how it enters: after delayMs, over durationMs, sliding in from shift widths
 * to the side, growing from scale and stretched horizontally by stretch, from its left edge when
 * anchorLeft (else its centre).
 */
public final class ShapeSpec {
    public final Path path;
    public final boolean accent;
    public final long delayMs;
    public final long durationMs;
    public final float shift;
    public final float scale;
    public final float stretch;
    public final boolean anchorLeft;
    /** The outline's bounds, in design units. */
    public final RectF bounds = new RectF();

    public ShapeSpec(Path path, boolean accent, long delayMs, long durationMs, float shift, float scale, float stretch, boolean anchorLeft) {
        this.path = path;
        this.accent = accent;
        this.delayMs = delayMs;
        this.durationMs = durationMs;
        this.shift = shift;
        this.scale = scale;
        this.stretch = stretch;
        this.anchorLeft = anchorLeft;
        path.computeBounds(bounds, true);
    }
}
