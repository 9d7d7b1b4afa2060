package app.ui2;

import android.view.View;

import com.dorvaro.mirror.TeleFichaActivity;

/**
 * View.OnFocusChangeListener group (kind, owner), by kind:
 * 2: the TV ficha's "Mi lista" button shows its text only while focused.
 * Other kinds add their case here.
 */
public final class FocusListener2 implements View.OnFocusChangeListener {
    public final int kind;
    public final Object owner;

    public FocusListener2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (kind == 2) {
            ((TeleFichaActivity) owner).updateMyListButton();
            return;
        }
        throw new IllegalStateException("FocusListener2: kind " + kind + " has no block");
    }
}
