// Stand-in for kotlin.collections.EmptyList (R8 name h7.q_2): n is the empty list; reads go to emptyList().
package h7;

import java.util.AbstractList;
import java.util.RandomAccess;

@SuppressWarnings("rawtypes")
public final class q_2 extends AbstractList implements RandomAccess, java.io.Serializable {
    public static final q_2 n = new q_2();

    private q_2() {}

    @Override public Object get(int index) { return kotlin.collections.CollectionsKt.emptyList().get(index); }

    @Override public int size() { return 0; }
}
