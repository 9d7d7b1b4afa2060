// Stand-in for kotlin.Unit (R8 name g7.n_2): a is the one value (Unit is final, so this is its own singleton).
package g7;

public final class n_2 {
    public static final n_2 a = new n_2();

    private n_2() {}

    @Override public String toString() { return kotlin.Unit.INSTANCE.toString(); }
}
