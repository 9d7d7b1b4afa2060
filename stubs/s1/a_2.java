// Stand-in for R8's outlined throws (R8 name s1.a_2).
package s1;

public final class a_2 {
    private a_2() {}

    public static void p(String message) { throw new IllegalStateException(message); }
    public static void f(String message) { throw new IllegalArgumentException(message); }
}
