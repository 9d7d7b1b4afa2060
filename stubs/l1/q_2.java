// Stand-in for androidx.media3.common.util.Clock (R8 name l1.q_2): a is Clock.DEFAULT.
package l1;

import androidx.media3.common.util.Clock;

public final class q_2 {
    public static final Clock a = Clock.DEFAULT;

    private q_2() {}
}
