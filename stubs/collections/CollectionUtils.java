// Stand-in for kotlin.collections.CollectionsKt (IterablesKt / MutableCollectionsKt parts) under the made-up name
// collections.CollectionUtils (also common./h7.CollectionUtils, collections.Iterables, collections.ListOps).
package collections;

import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class CollectionUtils {
    public static int collectionSizeOrDefault(Iterable items, int defaultSize) { return CollectionsKt.collectionSizeOrDefault(items, defaultSize); }

    public static int sizeOrDefault(Iterable items, int defaultSize) { return CollectionsKt.collectionSizeOrDefault(items, defaultSize); }

    public static boolean removeWhere(Iterable items, Function1 predicate) { return CollectionsKt.removeAll(items, predicate); }

    public static boolean removeAll(List items, Function1 predicate) { return CollectionsKt.removeAll(items, predicate); }

    public static boolean addAll(Collection items, Iterable elements) { return CollectionsKt.addAll(items, elements); }
}
