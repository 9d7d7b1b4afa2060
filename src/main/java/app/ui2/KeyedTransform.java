package app.ui2;

import java.util.Map;

/** joinToString transform of the traffic report: kind 2 writes each counter as key=total. */
public final class KeyedTransform implements t7.l_2 {
    public final int kind;
    public final Map totals;

    public KeyedTransform(int kind, Map totals) {
        this.kind = kind;
        this.totals = totals;
    }

    @Override
    public Object a(Object key) {
        return key + "=" + totals.get(key);
    }
}
