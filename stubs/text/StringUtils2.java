// Stand-in for kotlin.text.StringsKt__StringsJVMKt under the made-up name text.StringUtils2 (also
// strings./textutil./c8.StringUtils2): the readable twin of c8.s_2.
package text;

import kotlin.text.StringsKt;

public final class StringUtils2 {
    public static boolean startsWith(String s, String prefix, boolean ignoreCase) { return StringsKt.startsWith(s, prefix, ignoreCase); }

    public static boolean startsWithAt(int startIndex, String s, String prefix, boolean ignoreCase) { return StringsKt.startsWith(s, prefix, startIndex, ignoreCase); }

    public static boolean endsWith(String s, String suffix, boolean ignoreCase) { return StringsKt.endsWith(s, suffix, ignoreCase); }

    public static String replace(String s, String oldValue, String newValue, boolean ignoreCase) { return StringsKt.replace(s, oldValue, newValue, ignoreCase); }

    public static boolean textEquals(String a, String b) { return StringsKt.equals(a, b, true); }

    public static boolean stringEquals(String a, String b) { return StringsKt.equals(a, b, true); }

    public static String repeat(int n, CharSequence s) { return StringsKt.repeat(s, n); }
}
