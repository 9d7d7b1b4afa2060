// Stand-in for kotlin.ranges.RangesKt under the made-up name math.MathUtils (also mathutil./numbers./v1.MathUtils):
// the readable twin of v1.q_2; clamp is coerceIn.
package math;

import kotlin.ranges.RangesKt;

public final class MathUtils {
    public static ranges.IndexRange until(int from, int to) { return new ranges.IndexRange(RangesKt.until(from, to)); }

    public static int clamp(int value, int min, int max) { return RangesKt.coerceIn(value, min, max); }

    public static float clamp(float value, float min, float max) { return RangesKt.coerceIn(value, min, max); }

    public static int coerceIn(int value, int min, int max) { return RangesKt.coerceIn(value, min, max); }
}
