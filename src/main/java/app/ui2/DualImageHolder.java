/*
 * Holds a pair of image views with checked and focused flags, which start false and are set by
 * callers.
 */
package app.ui2;

import android.widget.ImageView;

public final class DualImageHolder {
    public final ImageView primary;
    public final ImageView secondary;

    public boolean checked;
    public boolean focused;

    public DualImageHolder(ImageView primary, ImageView secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
