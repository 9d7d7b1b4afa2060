package com.google.android.material.datepicker;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * The app's list scroller (R8 merged it into material's datepicker package): the target row ends
 * at the top of the list. Kind 1 (live chips, jump to a section) scrolls a little faster than
 * the default; kind 2 (Play categories) at the default speed.
 */
public final class y_2 extends LinearSmoothScroller {
    public final int kind;

    public y_2(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The default is 25 ms per inch.
        return (kind == 1 ? 18f : 25f) / displayMetrics.densityDpi;
    }
}
