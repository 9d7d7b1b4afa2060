// Stand-in for kotlin.jvm.internal.Intrinsics (R8 name u7.h).
package u7;

import kotlin.jvm.internal.Intrinsics;

public final class h {
    public static boolean a(Object a, Object b) { return Intrinsics.areEqual(a, b); }

    public static void d(String propertyName) { Intrinsics.throwUninitializedPropertyAccessException(propertyName); }
}
