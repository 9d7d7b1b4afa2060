// Stand-in for kotlin.collections.CollectionsKt (CollectionsKt__CollectionsKt part) under the made-up name
// collections.ListUtils2 (also collections.ListFactory, lists.SingletonLists): the readable twin of h7.j_2.
package collections;

import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ListUtils2 {
    public static List listOf(Object[] elements) { return CollectionsKt.listOf(elements); }

    public static List of(Object[] elements) { return CollectionsKt.listOf(elements); }

    public static List of(Object element) { return CollectionsKt.listOf(element); }

    public static ranges.IndexRange indices(Collection items) { return new ranges.IndexRange(CollectionsKt.getIndices(items)); }

    public static void throwIndexOverflow() { CollectionsKt.throwIndexOverflow(); }
}
