// Stand-in for an R8 string-concatenation outline (R8 name t.e): a(x, y) is x + y.
package t;

public final class e {
    private e() {}

    public static String a(String first, String second) { return first + second; }
}
