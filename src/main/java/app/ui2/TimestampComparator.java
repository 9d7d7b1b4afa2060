/*
 * Compares two ApplicationExitInfo records by getTimestamp using t8.l_2.i, and any other element
 * type makes the casts throw.
 */
package app.ui2;

import android.app.ApplicationExitInfo;
import t8.l_2;

import java.util.Comparator;

public final class TimestampComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return l_2.i(((ApplicationExitInfo) obj).getTimestamp(), ((ApplicationExitInfo) obj2).getTimestamp());
    }
}
