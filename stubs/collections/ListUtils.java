// Stand-in for kotlin.collections.CollectionsKt under the made-up name collections.ListUtils (also h7./lists.ListUtils):
// the readable twin of h7.i_2; index and count come first where R8 put them first.
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ListUtils {
    public static Object getOrNull(int index, List list) { return CollectionsKt.getOrNull(list, index); }

    public static Object first(Iterable items) { return CollectionsKt.first(items); }

    public static Object firstOrNull(Iterable items) { return CollectionsKt.firstOrNull(items); }

    public static Object last(Iterable items) { return CollectionsKt.last(items); }

    public static boolean contains(Iterable items, Object element) { return CollectionsKt.contains(items, element); }

    public static List take(Iterable items, int n) { return CollectionsKt.take(items, n); }

    public static List drop(Iterable items, int n) { return CollectionsKt.drop(items, n); }

    public static ArrayList plus(Collection items, Iterable elements) { return (ArrayList) CollectionsKt.plus(items, elements); }

    public static ArrayList plus(Collection items, Object element) { return (ArrayList) CollectionsKt.plus(items, element); }

    public static ArrayList plusAll(Collection items, Iterable elements) { return plus(items, elements); }

    public static List sortedWith(Iterable items, Comparator comparator) { return CollectionsKt.sortedWith(items, comparator); }

    public static List toList(Iterable items) { return CollectionsKt.toList(items); }

    public static Set toSet(Iterable items) { return CollectionsKt.toSet(items); }

    public static HashSet toHashSet(Iterable items) { return CollectionsKt.toHashSet(items); }

    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return h7.i_2.s0(items, separator, prefix, postfix, transform, mask);
    }

    public static String join(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return h7.i_2.s0(items, separator, prefix, postfix, transform, mask);
    }
}
