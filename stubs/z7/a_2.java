// Stand-in for kotlin.ranges.IntProgression (R8 name z7.a_2; the values are IntRanges): o is last.
package z7;

import kotlin.ranges.IntProgression;

public class a_2 implements Iterable<Integer> {
    public final IntProgression real;
    public final int o;

    protected a_2(IntProgression real) { this.real = real; o = real.getLast(); }

    public static a_2 of(IntProgression real) { return new a_2(real); }

    @Override public b_2 iterator() { return new b_2(real.iterator()); }

    @Override public String toString() { return real.toString(); }
}
