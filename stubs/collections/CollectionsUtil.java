// Stand-in for kotlin.collections.SetsKt under the made-up name collections.CollectionsUtil (also
// collections.SetUtils): the readable twin of h7.v_2.
package collections;

import java.util.Set;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class CollectionsUtil {
    public static Set setOf(Object[] elements) { return kotlin.collections.SetsKt.setOf(elements); }

    public static Set minus(Set set, Iterable elements) { return kotlin.collections.SetsKt.minus(set, elements); }
}
