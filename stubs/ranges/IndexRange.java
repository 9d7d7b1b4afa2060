// Stand-in for kotlin.ranges.IntRange under the made-up name ranges.IndexRange (also ranges.IntSpan, z7.IntRange):
// the same range as z7.a_2, whose iterator is an IndexIterator.
package ranges;

import kotlin.ranges.IntProgression;

public class IndexRange extends z7.a_2 {
    public IndexRange(IntProgression real) { super(real); }

    @Override public IndexIterator iterator() { return new IndexIterator(real.iterator()); }
}
