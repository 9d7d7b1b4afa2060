package app.ui2;

import android.widget.FrameLayout;

/**
 * Row holder wrapping a FrameLayout, tied to its BannerView.
 */
public final class FrameHolder extends recycler.RecyclerHolder {
    public final BannerView owner;

    public FrameHolder(BannerView owner, FrameLayout frame) {
        super(frame);
        this.owner = owner;
    }

    public static final int DEFAULT_MODE = 0;
    /** Read before a holder is made (the companion's class init); it carries no value. */
    public static final int STABILITY = 0;
}
