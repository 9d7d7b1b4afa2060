/*
 * Layout listener whose behaviour is picked by kind. Kind 0 runs the payload's b() once, after the
 * first layout change; kind 1 keeps a badge's bounds matching its anchor's drawing rect; any other
 * kind throws a NullPointerException.
 */
package app.ui2;

import android.graphics.Rect;
import android.view.View;

public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object payload;

    public LayoutChangeDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onLayoutChange(View view, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
        switch(this.kind) {
            case 0:
                // Removed before calling b(), so later layout passes, including any that b()
                // causes, do not call it again.
                view.removeOnLayoutChangeListener(this);
                ((c8.g_2) this.payload).b();
                return;
            case 1: {
                i6.c_2 item = (v5.a_2) this.payload;
                View anchor = item.A;
                if (anchor.getVisibility() == View.VISIBLE) {
                    s5.a_2 badge = item.S;
                    if (badge != null) {
                        Rect rect = new Rect();
                        anchor.getDrawingRect(rect);
                        badge.setBounds(rect);
                        badge.h(anchor, null);
                    }
                }
                return;
            }
            default:
                throw null;
        }
    }
}
