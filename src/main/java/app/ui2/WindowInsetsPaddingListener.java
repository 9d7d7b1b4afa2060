/*
 * Pads a view so its content clears the system window insets. Each side gets its inset plus a
 * margin of 28 dp on the left and right and topDp on top, while the bottom gets only its inset.
 * With flushRight set, the right side keeps only its inset.
 */
package app.ui2;

import android.view.View;

import androidx.core.graphics.Insets;
import viewcompat.InsetsListener;
import viewcompat.WindowInsetsWrapper;

public final class WindowInsetsPaddingListener implements InsetsListener {
    public final boolean flushRight;
    public final TrackSelectionOverlay overlay;
    public final int topDp;

    public WindowInsetsPaddingListener(TrackSelectionOverlay trackSelectionOverlay, int topDp, boolean flushRight) {
        this.overlay = trackSelectionOverlay;
        this.topDp = topDp;
        this.flushRight = flushRight;
    }

    @Override // viewcompat.InsetsListener
    public final WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        Insets values = insets.impl.getInsets(135);
        TrackSelectionOverlay trackSelectionOverlay = this.overlay;
        // For example, if dp(28) returns 56 and the left inset is 24 px, the left padding is 80
        // px; the insets are returned unchanged, so children still receive them.
        view.setPadding(trackSelectionOverlay.dp(28) + values.left, trackSelectionOverlay.dp(this.topDp) + values.top, (this.flushRight ? 0 : trackSelectionOverlay.dp(28)) + values.right, values.bottom);
        return insets;
    }
}
