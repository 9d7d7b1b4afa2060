// Stand-in for androidx.media3.common.util.Assertions (made-up name util.Preconditions).
package util;

import androidx.media3.common.util.Assertions;

public final class Preconditions {
    private Preconditions() {}

    public static void checkArgument(boolean expression) { Assertions.checkArgument(expression); }
}
