// App-own R8-merged holder (no library class): SectionAdapter's row callbacks, one per row type.
package a0;

/**
 * The click callbacks of the TV home rows (SectionAdapter): {@code n} for a match of a SectionItem
 * row, {@code o} for a channel of a PromoItem row (both functions.Action, given to RowListAdapter),
 * {@code p} for an entry of the "Seguir viendo" row (ContinueRow) and {@code q} for a title of a
 * CardItem row (both t7.l_2).
 */
public final class i_2 {
    public final Object n;
    public final Object o;
    public final Object p;
    public final Object q;

    public i_2(Object n, Object o, Object p, Object q) {
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
    }
}
