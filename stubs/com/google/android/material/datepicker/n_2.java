// Stand-in for com.google.android.material.datepicker.MaterialCalendar (R8 name n_2). The library class is final and
// keeps this state private; only the merged library listeners l_2 kind 0 and m_2 (no app code creates them) reach it.
package com.google.android.material.datepicker;

import androidx.recyclerview.widget.RecyclerView;

public final class n_2 {
    /** current */
    public s_2 j0;
    /** calendarSelector: 1 = DAY, 2 = YEAR */
    public int k0;
    /** recyclerView */
    public RecyclerView n0_3;

    /** setSelector */
    public final void G(int selector) { this.k0 = selector; }
}
