// Stand-in for kotlin.collections.ArraysKt under the made-up name collections.Clock (also common.Clock,
// collections.ArrayUtils, app.collections.ArrayHelpers, convert.CharListUtils): the readable twin of h7.h.
package collections;

import java.util.List;
import kotlin.collections.ArraysKt;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class Clock {
    public static boolean contains(char[] array, char c) { return ArraysKt.contains(array, c); }

    public static byte[] copyOfRange(byte[] array, int from, int to) { return ArraysKt.copyOfRange(array, from, to); }

    public static byte[] copyRange(byte[] array, int from, int to) { return ArraysKt.copyOfRange(array, from, to); }

    public static Object firstOrNull(Object[] array) { return ArraysKt.firstOrNull(array); }

    public static List filterNotNull(Object[] array) { return ArraysKt.filterNotNull(array); }

    public static List toList(Object[] array) { return ArraysKt.toList(array); }

    public static List asList(Object[] array) { return ArraysKt.asList(array); }

    public static List listOfNotNull(Object[] elements) { return kotlin.collections.CollectionsKt.listOfNotNull(elements); }
}
