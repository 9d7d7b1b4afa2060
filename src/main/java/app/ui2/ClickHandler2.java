package app.ui2;

import android.view.View;

public final class ClickHandler2 implements View.OnClickListener {

    public final int kind;
    public final ClickOwner owner;

    public ClickHandler2(ClickOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // owner.callback is read on each click, so a later reassignment applies; null makes the
        // click do nothing.
        switch (kind) {
            case 0: {
                t7.a_2 cb = owner.callback;
                if (cb != null) cb.b();
                break;
            }
            default: {
                t7.a_2 cb = owner.callback;
                if (cb != null) cb.b();
                break;
            }
        }
    }
}
