// Stand-in for kotlin.text.StringsKt under the made-up name text.StringUtils (also textutil./strings./c8.StringUtils,
// text.StringOps, text./textutil.ParseUtils, app.text.TextSearch): the readable twin of c8.k_2. A trailing or leading
// int mask is R8's $default mask (bit 2 startIndex, bit 4 ignoreCase or limit).
package text;

import java.util.List;
import kotlin.text.StringsKt;

public final class StringUtils {
    public static boolean isBlank(CharSequence s) { return StringsKt.isBlank(s); }

    public static CharSequence trim(CharSequence s) { return StringsKt.trim(s); }

    public static String trim(String s) { return StringsKt.trim((CharSequence) s).toString(); }

    public static String take(int n, String s) { return StringsKt.take(s, n); }

    public static String truncate(int n, String s) { return StringsKt.take(s, n); }

    public static String takeLast(int n, String s) { return StringsKt.takeLast(s, n); }

    public static String afterPrefix(String s, String prefix) { return StringsKt.removePrefix(s, prefix); }

    public static boolean contains(CharSequence s, CharSequence other, boolean ignoreCase) { return StringsKt.contains(s, other, ignoreCase); }

    public static boolean contains(CharSequence s, char c) { return StringsKt.contains(s, c, false); }

    public static boolean containsChar(CharSequence s, char c) { return StringsKt.contains(s, c, false); }

    public static int indexOf(CharSequence s, String other, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(s, other, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static int indexOf(CharSequence s, char c, int startIndex, int mask) { return StringsKt.indexOf(s, c, (mask & 2) != 0 ? 0 : startIndex, false); }

    public static int indexOfChar(CharSequence s, char c, int startIndex, int mask) { return indexOf(s, c, startIndex, mask); }

    public static int indexOf(int mask, CharSequence s, String other) { return indexOf(s, other, 0, false, mask); }

    public static int lastIndexOf(int mask, CharSequence s, String other) { return StringsKt.lastIndexOf(s, other, StringsKt.getLastIndex(s), false); }

    public static List<String> split(CharSequence s, char[] delimiters, int mask) { return StringsKt.split(s, delimiters, false, 0); }

    public static List<String> split(CharSequence s, String[] delimiters, int mask) { return StringsKt.split(s, delimiters, false, 0); }

    public static String substringBefore(String s, String delimiter) { return StringsKt.substringBefore(s, delimiter, s); }

    public static String substringBefore(String s, char delimiter) { return StringsKt.substringBefore(s, delimiter, s); }

    public static String substringBeforeChar(String s, char delimiter) { return StringsKt.substringBefore(s, delimiter, s); }

    public static String beforeChar(String s, char delimiter) { return StringsKt.substringBefore(s, delimiter, s); }

    // Used to cut a language tag to its language ("es-419" gives "es").
    public static String replaceChar(String s, char delimiter) { return StringsKt.substringBefore(s, delimiter, s); }

    public static String substringAfter(String s, String delimiter, String missing) { return StringsKt.substringAfter(s, delimiter, missing); }

    public static String substringAfterChar(String s, char delimiter, String missing) { return StringsKt.substringAfter(s, delimiter, missing); }

    public static String substringAfterLast(String s, char delimiter, String missing) { return StringsKt.substringAfterLast(s, delimiter, missing); }

    public static Long toLongOrNull(String s) { return StringsKt.toLongOrNull(s); }
}
