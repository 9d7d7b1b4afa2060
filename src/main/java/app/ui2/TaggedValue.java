package app.ui2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Pairs an int tag with any value, both fixed at construction. It is the sheet callback R8 merged
 * by tag: tag 1 is a BottomSheetOverlay's (value), whose scrim follows the slide and which is
 * dismissed once hidden.
 */
public final class TaggedValue extends BottomSheetBehavior.BottomSheetCallback {
    public final int tag;
    public final Object value;

    public TaggedValue(int tag, Object value) {
        this.tag = tag;
        this.value = value;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (tag == 1 && newState == BottomSheetBehavior.STATE_HIDDEN) {
            ((BottomSheetOverlay) value).dismiss();
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        if (tag == 1) {
            // slideOffset runs from -1 (hidden) to 0 and above (shown).
            ((BottomSheetOverlay) value).scrim.setAlpha(Math.max(0f, Math.min(1f, 1f + slideOffset)));
        }
    }
}
