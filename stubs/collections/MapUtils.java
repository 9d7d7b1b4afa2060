// Stand-in for kotlin.collections.MapsKt under the made-up name collections.MapUtils: the readable twin of h7.u_2.
package collections;

import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class MapUtils {
    public static int mapCapacity(int expectedSize) { return kotlin.collections.MapsKt.mapCapacity(expectedSize); }

    public static int capacityFor(int expectedSize) { return kotlin.collections.MapsKt.mapCapacity(expectedSize); }

    public static Object getValue(Map map, Object key) { return kotlin.collections.MapsKt.getValue(map, key); }

    public static Map mapOf(g7.d_2... pairs) { return h7.u_2.j0(pairs); }
}
