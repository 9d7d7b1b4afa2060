// Stand-in for kotlin.collections.ArraysKt (R8 name h7.h).
package h7;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.ArraysKt;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class h {
    public static byte[] Z(byte[] array, int from, int to) { return ArraysKt.copyOfRange(array, from, to); }

    public static ArrayList c0(Object[] array) { return (ArrayList) ArraysKt.filterNotNull(array); }

    public static Object d0(Object[] array) { return ArraysKt.firstOrNull(array); }

    public static long e0(long[] array) { return ArraysKt.last(array); }

    public static List h0(Object[] array) { return ArraysKt.toList(array); }
}
