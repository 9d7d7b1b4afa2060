// Stand-in for kotlin.Pair under the made-up name tuples.Pair2 (also base./lang./g7.Pair2): the same pair as g7.d_2,
// with the readable field names first/second (also read as key/value).
package tuples;

public class Pair2 extends g7.d_2 {
    public final Object first;
    public final Object second;
    public final Object key;
    public final Object value;

    public Pair2(Object first, Object second) { super(first, second); this.first = first; this.second = second; key = first; value = second; }
}
