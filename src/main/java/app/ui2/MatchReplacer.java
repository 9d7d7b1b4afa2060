package app.ui2;

/** Kind 7: a match of "([?&]name=)value" becomes its prefix (group 1) followed by value. */
public final class MatchReplacer implements t7.l_2 {
    public final String value;
    public final int kind;

    public MatchReplacer(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object a(Object match) {
        return ((c8.f_2) match).real.getGroupValues().get(1) + value;
    }
}
