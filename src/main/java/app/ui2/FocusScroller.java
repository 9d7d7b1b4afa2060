/*
 * Reacts to every focus change in the window's view tree. When the activity's episodios view is
 * visible, it posts ActionRunnable kind 9 on the scroller, but only for focus inside the lista
 * layout. Otherwise it walks from the newly focused view up to the anchor and posts ActionRunnable
 * kind 8 on listScroller with the result. If the episodios or lista field is null, the listener
 * throws instead of skipping.
 */
package app.ui2;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorvaro.mirror.TeleFichaActivity;

/**
 * Keeps the focused view in sight: inside the episode list when it is shown,
 * otherwise scrolls to the focused child of the anchor view.
 */
public final class FocusScroller implements ViewTreeObserver.OnGlobalFocusChangeListener {

    public final ScrollView scroller;
    public final TeleFichaActivity activity;
    public final View anchor;
    public final ScrollView listScroller;

    public FocusScroller(TeleFichaActivity activity, ScrollView scroller, View anchor, ScrollView listScroller) {
        this.activity = activity;
        this.scroller = scroller;
        this.anchor = anchor;
        this.listScroller = listScroller;
    }

    @Override
    public final void onGlobalFocusChanged(View viejo, View nuevo) {
        // Losing focus entirely, with no new view, does nothing.
        if (nuevo == null) {
            int i = TeleFichaActivity.DEFAULT_INDEX;
            return;
        }
        TeleFichaActivity activity = this.activity;
        View view = activity.episodios;
        if (view == null) {
            u7.h.d("episodios");
            throw null;
        }
        // A visible view means the episode list is shown.
        if (view.getVisibility() == View.VISIBLE) {
            View panel = this.scroller;
            // getClass() serves as a null check: a null scroller throws NullPointerException here.
            panel.getClass();
            // Walk up from the focused view; only react if it sits inside `lista`
            View v = nuevo;
            while (v != null) {
                LinearLayout linearLayout = activity.lista;
                if (linearLayout == null) {
                    u7.h.d("lista");
                    throw null;
                }
                if (v == linearLayout) {
                    break;
                }
                ViewParent parent = v.getParent();
                v = parent instanceof View ? (View) parent : null;
            }
            // A null v means the walk passed the root without meeting lista, so focus outside the
            // list triggers no scroll.
            if (v == null) return;
            // Posting defers the work until after the current focus change has finished
            // dispatching.
            panel.post(new ActionRunnable(nuevo, panel, activity, 9));
            return;
        }
        // u7.n_2 serves as a mutable box for the walked view. It ends up holding the anchor if the
        // new focus sits under it, or null otherwise.
        u7.n_2 ref = new u7.n_2();
        ref.n = nuevo;
        View anchor;
        while (true) {
            Object current = ref.n;
            anchor = this.anchor;
            if (current == null || current == anchor) break;
            ViewParent parent2 = ((View) current).getParent();
            ref.n = parent2 instanceof View ? (View) parent2 : null;
        }
        View list = this.listScroller;
        // listScroller receives ActionRunnable kind 8 in both outcomes. The box may hold null when
        // focus is outside the anchor.
        list.post(new ActionRunnable(list, ref, anchor, 8));
    }
}
