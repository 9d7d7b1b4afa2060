// Stand-in for kotlin.Triple (R8 name g7.h): n, o, p are first, second, third.
package g7;

public final class h implements java.io.Serializable {
    public final Object n;
    public final Object o;
    public final Object p;

    public h(Object first, Object second, Object third) { n = first; o = second; p = third; }

    private kotlin.Triple<Object, Object, Object> real() { return new kotlin.Triple<>(n, o, p); }

    @Override public boolean equals(Object x) { return x instanceof h && real().equals(((h) x).real()); }

    @Override public int hashCode() { return real().hashCode(); }

    @Override public String toString() { return real().toString(); }
}
