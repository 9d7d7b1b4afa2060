/*
 * Scroll listener with two roles chosen by the constructor and kept in a. With a == 0 it holds a
 * calendarFragment, a calendarState and a MaterialButton. On each scroll it sets the button text
 * to the month and year at the first or last visible position of the fragment's list, and it
 * announces that text for accessibility once scrolling stops. With a == 1 it holds a handler, an
 * action and a MainActivity, and uses scroll-state changes to bracket each gesture: it zeroes the
 * static ApertureQueue counters when motion starts and reads them once it ends. Those counters,
 * readyFlag and the report budget are static, so every mode-1 instance shares them.
 */
package com.google.android.material.datepicker;

import android.content.Context;
import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.ApertureQueue;
import app.ui2.MainActivityAction;
import app.ui2.MainActivityHandler;

import com.google.android.material.button.MaterialButton;
import com.dorvaro.mirror.MainActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import w3.u0_2;

public final class l_2 extends u0_2 {
    /**
     * Selects the role, 0 for the month label and 1 for scroll statistics. b, c and d are cast
     * according to it, and the two constructors fill them in different orders: d takes the first
     * argument in mode 0 but the third in mode 1.
     */
    public final int a;
    public final Object d;
    public final Object b;
    public final Object c;

    public l_2(n_2 calendarFragment, w_2 calendarState, MaterialButton materialButton) {
        super();
        this.a = 0;
        this.d = calendarFragment;
        this.b = calendarState;
        this.c = materialButton;
    }

    public l_2(MainActivityHandler handler, MainActivityAction action, MainActivity activity) {
        super();
        this.a = 1;
        this.b = handler;
        this.c = action;
        this.d = activity;
    }

    /**
     * Receives the new scroll state i, where 0 is the value of RecyclerView.SCROLL_STATE_IDLE.
     */
    @Override
    public void a(RecyclerView recyclerView, int i) {
        switch (this.a) {
            case 0:
                // The text set by b is announced only when the list comes to rest, so the
                // announcement is the final month rather than every month passed while scrolling.
                if (i == 0) {
                    recyclerView.announceForAccessibility(((MaterialButton) this.c).getText());
                    return;
                }
                return;
            default:
                // Scroll frame statistics are reported at most 12 times.
                if (ApertureQueue.screenIndex < 12) {
                    // Any non-zero state counts as a gesture in progress. The counters are zeroed
                    // only on the change from not ready to ready, so further non-zero states in
                    // the same gesture, such as dragging then settling, keep adding to the same
                    // totals.
                    if (i != 0) {
                        if (!ApertureQueue.readyFlag) {
                            // The reset takes the same lock that guards the snapshot below, so a
                            // reader never sees a partly zeroed set.
                            synchronized (ApertureQueue.lock) {
                                ApertureQueue.focusIndex = 0;
                                ApertureQueue.lastIndex = 0;
                                ApertureQueue.maxIndex = 0;
                                ApertureQueue.lastFetchTime = 0L;
                            }
                        }
                        ApertureQueue.readyFlag = true;
                    } else if (ApertureQueue.readyFlag) {
                        ApertureQueue.readyFlag = false;
                        List stats;
                        synchronized (ApertureQueue.lock) {
                            // All four counters are copied in one locked step in a fixed order:
                            // focusIndex, lastIndex, maxIndex, lastFetchTime. Everything after
                            // this reads the copy, outside the lock.
                            stats = h7.j_2.Z(new Long[]{Long.valueOf((long) ApertureQueue.focusIndex), Long.valueOf((long) ApertureQueue.lastIndex), Long.valueOf((long) ApertureQueue.maxIndex), Long.valueOf(ApertureQueue.lastFetchTime)});
                        }
                        Number number = (Number) stats.get(0);
                        Number number2 = (Number) stats.get(1);
                        Number number3 = (Number) stats.get(2);
                        Number number4 = (Number) stats.get(3);
                        // Gestures whose first counter is below 20 are dropped without using up
                        // one of the reports. For example, a value of 35 increments screenIndex
                        // and sends a report, while 19 returns with screenIndex unchanged.
                        if (number.longValue() >= 20L) {
                            ApertureQueue.screenIndex++;
                            MainActivityHandler mainActivityHandler = (MainActivityHandler) this.b;
                            Object run = ((MainActivityAction) this.c).run();
                            MainActivity mainActivity = (MainActivity) this.d;
                            Context applicationContext = mainActivity.getApplicationContext();
                            // Device text is read from the application context and goes at the end
                            // of the report.
                            String buildDeviceInfo = android.support.v4.media.session.b_2.C(applicationContext);
                            StringBuilder sb = new StringBuilder();
                            sb.append("DESLIZAR ");
                            sb.append(run);
                            sb.append(" \u00b7 ");
                            sb.append(number);
                            sb.append(" cuadros \u00b7 tarde ");
                            sb.append(number2);
                            sb.append(" (fuera de plazo) \u00b7 muy tarde ");
                            sb.append(number3);
                            sb.append(" (>100 ms) \u00b7 peor ");
                            sb.append(number4);
                            sb.append(" ms \u00b7 ");
                            sb.append(buildDeviceInfo);
                            // The whole report reaches the handler as one string: the action's
                            // run() result followed by the four snapshot values and the device
                            // text, separated by middle dots.
                            mainActivityHandler.invoke(sb.toString());
                            return;
                        }
                        return;
                    }
                }
                return;
        }
    }

    /**
     * Runs on every scroll; only the sign of dx is used, to choose which edge of the horizontal
     * month list supplies the label.
     */
    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        switch (this.a) {
            case 0:
                n_2 calendarFragment = (n_2) this.d;
                w_2 calendarState = (w_2) this.b;
                MaterialButton materialButton = (MaterialButton) this.c;
                b_2 calendarHolder = calendarState.d;
                RecyclerView recyclerView2 = calendarFragment.n0_3;
                // A negative dx reads the first visible item and any other dx the last, so the
                // label follows the month coming into view on the side being scrolled toward.
                int position = dx < 0 ? ((LinearLayoutManager) recyclerView2.getLayoutManager()).findFirstVisibleItemPosition() : ((LinearLayoutManager) recyclerView2.getLayoutManager()).findLastVisibleItemPosition();
                // The month is a copy of calendarHolder.n.n moved forward by position months
                // (field 2 is Calendar.MONTH). For example, a January start with position 14 gives
                // March of the following year.
                Calendar calendar = a0_2.a(calendarHolder.n.n);
                calendar.add(2, position);
                // The month found is stored on the fragment as j0 before the label is built.
                calendarFragment.j0 = new s_2(calendar);
                Calendar firstDay = a0_2.a(calendarHolder.n.n);
                firstDay.add(2, position);
                // A second copy is set to day 1 (field 5 is Calendar.DAY_OF_MONTH), so the instant
                // that gets formatted is the first of that month.
                firstDay.set(5, 1);
                Calendar monthCalendar = a0_2.a(firstDay);
                monthCalendar.get(2);
                monthCalendar.get(1);
                monthCalendar.getMaximum(7);
                monthCalendar.getActualMaximum(5);
                monthCalendar.getTimeInMillis();
                long timeInMillis = monthCalendar.getTimeInMillis();
                Locale locale = Locale.getDefault();
                AtomicReference reference = a0_2.a;
                // The yMMMM skeleton gives the full month name plus the year in the default
                // locale, formatted in UTC and capitalized for standalone use as a button label.
                DateFormat dateFormat = DateFormat.getInstanceForSkeleton("yMMMM", locale);
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                dateFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
                materialButton.setText(dateFormat.format(new Date(timeInMillis)));
                return;
            default:
                return;
        }
    }
}
