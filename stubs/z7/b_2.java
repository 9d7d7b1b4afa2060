// Stand-in for kotlin.ranges.IntProgressionIterator (R8 name z7.b_2): p is its hasNext field.
package z7;

import java.util.Iterator;
import kotlin.collections.IntIterator;

public class b_2 implements Iterator<Integer> {
    protected final IntIterator real;
    public boolean p;

    protected b_2(IntIterator real) { this.real = real; p = real.hasNext(); }

    @Override public boolean hasNext() { return p; }

    public int nextInt() { int v = real.nextInt(); p = real.hasNext(); return v; }

    @Override public Integer next() { return nextInt(); }
}
