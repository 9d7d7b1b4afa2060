// Stand-in for kotlin.text.StringsKt__StringsJVMKt (R8 name c8.s_2).
package c8;

import kotlin.text.StringsKt;

public final class s_2 {
    public static boolean u0(String s, String prefix, boolean ignoreCase) { return StringsKt.startsWith(s, prefix, ignoreCase); }

    public static boolean o0(String s, String suffix, boolean ignoreCase) { return StringsKt.endsWith(s, suffix, ignoreCase); }

    public static boolean p0(String a, String b) { return StringsKt.equals(a, b, true); }

    public static String s0(String s, String oldValue, String newValue, boolean ignoreCase) { return StringsKt.replace(s, oldValue, newValue, ignoreCase); }
}
