// Stand-in for kotlin.text.StringsKt (R8 name c8.k_2; StringsKt__StringsKt / ___StringsKt parts).
package c8;

import java.util.List;
import kotlin.text.StringsKt;

public final class k_2 {
    public static boolean F0(CharSequence s) { return StringsKt.isBlank(s); }

    public static String W0(int n, String s) { return StringsKt.take(s, n); }

    public static String X0(int n, String s) { return StringsKt.takeLast(s, n); }

    public static CharSequence Y0(CharSequence s) { return StringsKt.trim(s); }

    public static CharSequence Z0(CharSequence s) { return StringsKt.trimEnd(s); }

    public static CharSequence b1(CharSequence s) { return StringsKt.trimStart(s); }

    public static String a1(String s, char c) { return StringsKt.trimEnd(s, c); }

    public static String c1(String s, char c) { return StringsKt.trimStart(s, c); }

    public static boolean v0(CharSequence s, CharSequence other, boolean ignoreCase) { return StringsKt.contains(s, other, ignoreCase); }

    public static boolean w0(CharSequence s, char c) { return StringsKt.contains(s, c, false); }

    // indexOf$default: mask bit 2 = startIndex, bit 4 = ignoreCase.
    public static int D0(CharSequence s, String other, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(s, other, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static int C0(CharSequence s, char c, int startIndex, int mask) { return StringsKt.indexOf(s, c, (mask & 2) != 0 ? 0 : startIndex, false); }

    // split$default with ignoreCase and limit left at their defaults (false, 0).
    public static List<String> O0(CharSequence s, char[] delimiters, int mask) { return StringsKt.split(s, delimiters, false, 0); }

    public static List<String> P0(CharSequence s, String[] delimiters, int mask) { return StringsKt.split(s, delimiters, false, 0); }

    public static List<String> I0(CharSequence s) { return StringsKt.lines(s); }

    public static String U0(String s, String delimiter) { return StringsKt.substringBefore(s, delimiter, s); }

    public static String T0(String s, char delimiter) { return StringsKt.substringBefore(s, delimiter, s); }

    public static String V0(String s, char delimiter) { return StringsKt.substringBeforeLast(s, delimiter, s); }

    public static String R0(String s, String delimiter, String missing) { return StringsKt.substringAfter(s, delimiter, missing); }

    public static String S0(String s, char delimiter, String missing) { return StringsKt.substringAfterLast(s, delimiter, missing); }

    public static String K0(String s, String prefix) { return StringsKt.removePrefix(s, prefix); }

    public static String x0(String s) { return StringsKt.dropLast(s, 1); }

    public static void M0(int limit) { StringsKt.requireNonNegativeLimit(limit); }
}
