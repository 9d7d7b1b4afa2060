// Stand-in for kotlin.collections.CollectionsKt (R8 name h7.j_2; CollectionsKt__CollectionsKt part).
package h7;

import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class j_2 {
    public static List Z(Object[] elements) { return CollectionsKt.listOf(elements); }

    public static List a0(Object element) { return CollectionsKt.listOfNotNull(element); }

    public static z7.a_2 Y(Collection items) { return z7.a_2.of(CollectionsKt.getIndices(items)); }

    public static void d0() { CollectionsKt.throwIndexOverflow(); }

    public static void c0() { CollectionsKt.throwCountOverflow(); }
}
