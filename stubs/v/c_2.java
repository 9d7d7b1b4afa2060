// Stand-in for R8's outline class v.c_2 (no library class): the appends of data-class toString, and a concat.
package v;

public final class c_2 {
    public static void c(StringBuilder sb, Object a, String b, Object c, String d) { sb.append(a).append(b).append(c).append(d); }

    public static String b(String a, String b) { return a + b; }
}
