// Stand-in for com.google.android.material.datepicker.CalendarConstraints (R8 name b_2): its start month.
package com.google.android.material.datepicker;

public final class b_2 {
    /** start */
    public final s_2 n;

    public b_2(s_2 start) { this.n = start; }
}
