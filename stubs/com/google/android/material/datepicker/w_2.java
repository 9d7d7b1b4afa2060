// Stand-in for com.google.android.material.datepicker.MonthsPagerAdapter (R8 name w_2): its calendarConstraints.
package com.google.android.material.datepicker;

public final class w_2 {
    /** calendarConstraints */
    public final b_2 d;

    public w_2(b_2 calendarConstraints) { this.d = calendarConstraints; }
}
