// Stand-in for kotlin.jvm.internal.Intrinsics under the made-up name checks.Strings (also lang./internal./runtime.Strings,
// checks.StringUtils).
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class Strings {
    public static boolean areEqual(Object a, Object b) { return Intrinsics.areEqual(a, b); }

    public static boolean same(Object a, Object b) { return Intrinsics.areEqual(a, b); }

    public static int compare(int a, int b) { return Intrinsics.compare(a, b); }

    public static void throwUninitialized(String propertyName) { Intrinsics.throwUninitializedPropertyAccessException(propertyName); }
}
