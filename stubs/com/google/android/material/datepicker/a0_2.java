// Stand-in for com.google.android.material.datepicker.UtcDates (R8 name a0_2).
package com.google.android.material.datepicker;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

public final class a0_2 {
    /** timeSourceRef */
    public static final AtomicReference a = UtcDates.timeSourceRef;

    /** getDayCopy */
    public static Calendar a(Calendar rawCalendar) { return UtcDates.getDayCopy(rawCalendar); }
}
