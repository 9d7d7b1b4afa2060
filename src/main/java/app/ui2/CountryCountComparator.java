package app.ui2;

import java.util.Comparator;

/** Orders (country name, channel count) pairs: most channels first, ties by name. */
public final class CountryCountComparator implements Comparator<Object> {
    public final int kind;
    public final Comparator byName;

    public CountryCountComparator(int kind, Comparator byName) {
        this.kind = kind;
        this.byName = byName;
    }

    @Override
    public int compare(Object a, Object b) {
        g7.d_2 left = (g7.d_2) a, right = (g7.d_2) b;
        int byCount = Integer.compare((Integer) right.o, (Integer) left.o);
        return byCount != 0 ? byCount : byName.compare(left.n, right.n);
    }
}
