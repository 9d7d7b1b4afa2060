/*
 * Applies window insets to a view by adding the top inset from insets.a.f(7) to a stored base top
 * padding p, and to a stored base height o when o is 0 or more; a negative o leaves the height
 * untouched. Bases live in fields, so repeated calls never stack insets. For example, height 56,
 * padding 8 and inset 24 give 80 and 32.
 */
package com.google.android.material.datepicker;

import android.view.View;

import n0.y1_2;

public final class p_2 implements n0.q_2 {
    public int o;
    public int p;
    public final View n;

    public p_2(View view, int height, int paddingTop) {
        this.o = height;
        this.n = view;
        this.p = paddingTop;
    }

    @Override
    public y1_2 i(View view, y1_2 insets) {
        int top = insets.a.f(7).b;
        if (this.o >= 0) {
            this.n.getLayoutParams().height = this.o + top;
            View view2 = this.n;
            view2.setLayoutParams(view2.getLayoutParams());
        }
        View view3 = this.n;
        view3.setPadding(view3.getPaddingLeft(), this.p + top, this.n.getPaddingRight(), this.n.getPaddingBottom());
        return insets;
    }

    /**
     * Leaves o and p at 0, so the height becomes just the inset and the top padding equals the
     * inset.
     */
    public p_2(View view) {
        this.n = view;
    }
}
