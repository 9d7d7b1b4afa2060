// Stand-in for kotlin.text.StringsKt__StringNumberConversionsKt (R8 name c8.r_2).
package c8;

import kotlin.text.StringsKt;

public final class r_2 {
    public static Integer m0(String s) { return StringsKt.toIntOrNull(s); }

    public static Long n0(String s) { return StringsKt.toLongOrNull(s); }

    public static Integer l0(int radix, String s) { return StringsKt.toIntOrNull(s, radix); }
}
