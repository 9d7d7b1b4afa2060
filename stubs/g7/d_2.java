// Stand-in for kotlin.Pair (R8 name g7.d_2): n is first, o is second.
package g7;

public class d_2 implements java.io.Serializable {
    public final Object n;
    public final Object o;

    public d_2(Object first, Object second) { n = first; o = second; }

    public kotlin.Pair<Object, Object> toPair() { return new kotlin.Pair<>(n, o); }

    @Override public boolean equals(Object x) { return x instanceof d_2 && toPair().equals(((d_2) x).toPair()); }

    @Override public int hashCode() { return toPair().hashCode(); }

    @Override public String toString() { return toPair().toString(); }
}
