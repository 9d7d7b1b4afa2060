// Stand-in for androidx.media3.common.util.Assertions (made-up name checks.Requirements).
package checks;

import androidx.media3.common.util.Assertions;

public final class Requirements {
    private Requirements() {}

    public static void require(boolean expression) { Assertions.checkArgument(expression); }
}
