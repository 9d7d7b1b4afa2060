/*
 * Click listener that hands a view click to its CarouselItem owner's action, calling b() on it
 * only when the action is set. Both branches of the kind switch run the same code, so kind never
 * changes the outcome.
 */
package app.ui2;

import android.view.View;

public final class ClickHandler2 implements View.OnClickListener {

    public final int kind;
    public final CarouselItem owner;

    public ClickHandler2(CarouselItem owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // A shelf without an action (null) makes the click do nothing.
        switch (kind) {
            case 0: {
                t7.a_2 cb = owner.action;
                if (cb != null) cb.b();
                break;
            }
            default: {
                t7.a_2 cb = owner.action;
                if (cb != null) cb.b();
                break;
            }
        }
    }
}
