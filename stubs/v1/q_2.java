// Stand-in for kotlin.ranges.RangesKt (R8 static holder v1.q_2).
package v1;

import kotlin.ranges.RangesKt;

public final class q_2 {
    public static z7.a_2 p(int from, int to) { return z7.a_2.of(RangesKt.until(from, to)); }

    public static int f(int value, int min, int max) { return RangesKt.coerceIn(value, min, max); }

    public static float e(float value, float min, float max) { return RangesKt.coerceIn(value, min, max); }

    public static long g(long value, long min, long max) { return RangesKt.coerceIn(value, min, max); }
}
