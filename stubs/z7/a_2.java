// Stand-in for kotlin.ranges.IntProgression (R8 name z7.a_2; the values are IntRanges): n first, o last.
package z7;

import kotlin.ranges.IntProgression;

public class a_2 implements Iterable<Integer> {
    public final IntProgression real;
    public final int n;
    public final int o;

    protected a_2(IntProgression real) { this.real = real; n = real.getFirst(); o = real.getLast(); }

    public static a_2 of(IntProgression real) { return new a_2(real); }

    @Override public b_2 iterator() { return new b_2(real.iterator()); }

    @Override public boolean equals(Object x) { return x instanceof a_2 && real.equals(((a_2) x).real); }

    @Override public int hashCode() { return real.hashCode(); }

    @Override public String toString() { return real.toString(); }
}
