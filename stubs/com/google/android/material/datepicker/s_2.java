// Stand-in for com.google.android.material.datepicker.Month (R8 name s_2); it holds the real Month.
package com.google.android.material.datepicker;

import java.util.Calendar;

public final class s_2 {
    public final Month month;
    /** firstOfMonth */
    public final Calendar n;

    public s_2(Calendar rawCalendar) {
        this.n = UtcDates.getDayCopy(rawCalendar);
        n.set(Calendar.DAY_OF_MONTH, 1);
        this.month = Month.create(n.getTimeInMillis());
    }
}
