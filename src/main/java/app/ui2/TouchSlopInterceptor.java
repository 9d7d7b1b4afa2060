/*
 * Touch filter for a RecyclerView that decides once per gesture which way it is going: once a drag
 * passes the slop, a mainly vertical one lets the parent intercept again, while a mainly
 * horizontal one keeps the parent blocked. It never consumes events itself.
 */
package app.ui2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import app.lists.ItemTouchFilter;

public final class TouchSlopInterceptor implements ItemTouchFilter {
    public final int touchSlop;

    public float startX;

    public boolean intercepting;

    public float startY;

    public TouchSlopInterceptor(Context context) {
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        e.getClass();
        int action = e.getActionMasked();
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE; any other action is ignored.
        if (action != 0) {
            if (action == 2 && !this.intercepting) {
                float dx = Math.abs(e.getX() - this.startX);
                float dy = Math.abs(e.getY() - this.startY);
                int slop = this.touchSlop;
                // Vertical lock with slop 8: dy 20 and dx 5 pass since 20 > 16 and 20 > 10, so the
                // parent may intercept.
                if (dy > slop * 2 && dy > 2 * dx) {
                    this.intercepting = true;
                    ViewParent parent = rv.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                } else if (dx > slop && dx * 2 >= dy) {
                    this.intercepting = true;
                }
            }
        } else {
            this.startX = e.getX();
            this.startY = e.getY();
            this.intercepting = false;
            ViewParent parent = rv.getParent();
            if (parent != null) {
                // Each new gesture starts by stopping the parent from intercepting until a
                // direction is known.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return false;
    }

    @Override
    public final void onTouchEvent(MotionEvent e) {
    }
}
