// Stand-in for kotlin.collections.EmptyList under the made-up name collections.Defaults (also collections.EmptyLists,
// common.NoItems, lists.Defaults): every field is the empty list h7.q_2.n.
package collections;

import java.util.List;

public final class Defaults {
    public static final List EMPTY = h7.q_2.n;
    public static final List EMPTY_LIST = h7.q_2.n;
    public static final List INSTANCE = h7.q_2.n;
    public static final List emptyList = h7.q_2.n;
}
