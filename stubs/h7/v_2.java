// Stand-in for kotlin.collections.SetsKt (R8 name h7.v_2).
package h7;

import java.util.Set;
import kotlin.collections.SetsKt;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class v_2 {
    public static Set v0(Object[] elements) { return SetsKt.setOf(elements); }

    public static Set u0(Set set, Iterable elements) { return SetsKt.plus(set, elements); }

    public static Set t0(Set set, Iterable elements) { return SetsKt.minus(set, elements); }
}
