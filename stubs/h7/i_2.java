// Stand-in for kotlin.collections.CollectionsKt (R8 name h7.i_2; CollectionsKt___CollectionsKt part).
package h7;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class i_2 {
    public static Object p0(int index, List list) { return CollectionsKt.getOrNull(list, index); }

    // joinToString$default: mask bits 1 separator, 2 prefix, 4 postfix, 32 transform (limit -1, truncated "..." folded).
    public static String s0(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(items, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    public static List B0(Iterable items, Comparator comparator) { return CollectionsKt.sortedWith(items, comparator); }

    public static ArrayList y0(Collection items, Iterable elements) { return (ArrayList) CollectionsKt.plus(items, elements); }

    public static ArrayList z0(Collection items, Object element) { return (ArrayList) CollectionsKt.plus(items, element); }

    public static List G0(Iterable items) { return CollectionsKt.toList(items); }

    public static ArrayList H0(Collection items) { return (ArrayList) CollectionsKt.toMutableList(items); }

    public static List I0(Iterable items) { return CollectionsKt.toMutableList(items); }

    public static Set J0(Iterable items) { return CollectionsKt.toSet(items); }

    public static List A0(Iterable items) { return CollectionsKt.sorted(items); }

    public static Object n0(Iterable items) { return CollectionsKt.first(items); }

    public static Object o0(Iterable items) { return CollectionsKt.firstOrNull(items); }

    public static Object t0(Iterable items) { return CollectionsKt.last(items); }

    public static Object u0(Iterable items) { return CollectionsKt.lastOrNull(items); }

    public static List C0(Iterable items, int n) { return CollectionsKt.take(items, n); }

    public static List D0(int n, List list) { return CollectionsKt.takeLast(list, n); }

    public static List l0(Iterable items, int n) { return CollectionsKt.drop(items, n); }

    public static boolean k0(Iterable items, Object element) { return CollectionsKt.contains(items, element); }

    public static int w0(Iterable items, Object element) { return CollectionsKt.indexOf(items, element); }
}
