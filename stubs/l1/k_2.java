// Stand-in for androidx.media3.common.util Log and Assertions, merged by R8 (R8 name l1.k_2).
package l1;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;

public final class k_2 {
    private k_2() {}

    public static void A(String tag, String message) { Log.w(tag, message); }
    public static void d(boolean expression) { Assertions.checkArgument(expression); }
}
