package app.ui2;

import e2.c_2;
import t8.l_2;

import java.util.Comparator;

public final class TimestampComparator implements Comparator {
    /**
     * Orders items by their getTimestamp values, compared through l_2.i.
     */
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return l_2.i(c_2.h(obj).getTimestamp(), c_2.h(obj2).getTimestamp());
    }
}
