// Stand-in for kotlin.collections.MapsKt (R8 name h7.u_2).
package h7;

import java.util.Map;
import kotlin.collections.MapsKt;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class u_2 {
    public static Map j0(g7.d_2... pairs) {
        kotlin.Pair[] real = new kotlin.Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) real[i] = pairs[i].toPair();
        return MapsKt.mapOf(real);
    }

    public static Object h0(Map map, Object key) { return MapsKt.getValue(map, key); }

    public static int i0(int expectedSize) { return MapsKt.mapCapacity(expectedSize); }
}
