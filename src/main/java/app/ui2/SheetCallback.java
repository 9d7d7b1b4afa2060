package app.ui2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Kind 0: the scrim of a BottomSheetOverlay2 follows the slide; once hidden the sheet is detached. */
public final class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final int kind;
    public final BottomSheetOverlay2 sheet;

    public SheetCallback(int kind, BottomSheetOverlay2 sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            this.sheet.dismiss();
        }
    }

    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
        // slideOffset runs from -1 (hidden) to 0 and above (shown).
        this.sheet.scrim.setAlpha(Math.max(0f, Math.min(1f, 1f + slideOffset)));
    }
}
