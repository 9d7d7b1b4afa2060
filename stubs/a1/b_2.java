// Stand-in for R8's outline class a1.b_2 (no library class): string-building and data-class hash steps, and coil's enqueue.
package a1;

import android.widget.ImageView;
import org.json.JSONObject;

public final class b_2 {
    public static int e(Object x, int h, int m) { return (h + x.hashCode()) * m; }

    public static int d(int h, int m, boolean b) { return (h + Boolean.hashCode(b)) * m; }

    public static String i(String a, Object b, String c) { return a + b + c; }

    public static String B(String a, String b, String c) { return a + b + c; }

    public static String j(String a, String b, Object c, String d) { return a + b + c + d; }

    public static String g(int n, String prefix) { return prefix + n; }

    public static String f(int a, int b, String s1, String s2) { return s1 + a + s2 + b; }

    public static String k(String value, String key, JSONObject json) { return json.optString(key); }

    public static StringBuilder r(String a, Object b, String c, Object d, String e) { return new StringBuilder(a).append(b).append(c).append(d).append(e); }

    public static StringBuilder p(Object a, String b, String c) { return new StringBuilder(b).append(a).append(c); }

    public static StringBuilder q(Object x, String s1, Object y, String s2) { return new StringBuilder(s1).append(y).append(s2).append(x); }

    public static StringBuilder o(int a, int b, String s1, String s2, String s3) { return new StringBuilder(s1).append(a).append(s2).append(b).append(s3); }

    public static void z(StringBuilder sb, String a, Object b, String c) { sb.append(a).append(b).append(c); }

    public static String m(StringBuilder sb, Object a, String b) { return sb.append(a).append(b).toString(); }

    public static void A(r4.i_2 builder, ImageView view, h4.j_2 loader) { builder.g(view); loader.b(builder.b()); }
}
