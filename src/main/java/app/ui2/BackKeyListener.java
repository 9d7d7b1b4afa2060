package app.ui2;

import android.view.KeyEvent;
import android.view.View;

import functions.Supplier;
import refs.Checks;
import refs.Holder;

public final class BackKeyListener implements View.OnKeyListener {
    public final boolean enabled;
    public final Holder onBack;

    public BackKeyListener(boolean enabled, Holder holder) {
        this.enabled = enabled;
        this.onBack = holder;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only BACK is handled, and only when enabled. Every other key passes through
        // untouched.
        if (keyCode != KeyEvent.KEYCODE_BACK || !this.enabled) {
            return false;
        }
        // The callback runs on key up. Key down is also consumed, so the press is not
        // handled anywhere else.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            Holder holder = this.onBack;
            Object quitar = holder.value;
            if (quitar != null) {
                ((Supplier) quitar).get();
                return true;
            }
            Checks.notInitialized("quitar");
            throw null;
        }
        return true;
    }
}
