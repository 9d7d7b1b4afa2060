package app.ui2;

import android.view.View;

public final class VisibilityFocusListener implements View.OnFocusChangeListener {
    public final int variant;
    public final View target;

    public VisibilityFocusListener(View view, int variant) {
        this.variant = variant;
        this.target = view;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Both variants behave the same way. The target is VISIBLE while focused and INVISIBLE
        // otherwise, so it keeps its layout space.
        switch (this.variant) {
            case 0:
                this.target.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                return;
            default:
                this.target.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                return;
        }
    }
}
