// Stand-in for kotlin.ranges.IntProgressionIterator under the made-up name ranges.IndexIterator (also
// ranges.IntSpanIterator, z7.IntIterator): hasMore is its hasNext field (z7.b_2's p).
package ranges;

import kotlin.collections.IntIterator;

public class IndexIterator extends z7.b_2 {
    public boolean hasMore;

    IndexIterator(IntIterator real) { super(real); hasMore = p; }

    @Override public int nextInt() { int v = super.nextInt(); hasMore = p; return v; }
}
