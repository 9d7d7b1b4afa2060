// Stand-in for androidx.recyclerview.widget.DiffUtil (R8 name w3.o_2): its DIAGONAL_COMPARATOR.
package w3;

import java.util.Comparator;

public final class o_2 {
    public static final Comparator<k_2> a = (o1, o2) -> o1.a - o2.a;
}
