// Stand-in for androidx.media3.common.util.Util (R8 name l1.v_2).
package l1;

import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import java.util.Formatter;

public final class v_2 {
    public static final int a = Util.SDK_INT;

    private v_2() {}

    public static String C(StringBuilder builder, Formatter formatter, long timeMs) { return Util.getStringForTime(builder, formatter, timeMs); }
    public static boolean X(Player player, boolean playIfSuppressed) { return Util.shouldShowPlayButton(player, playIfSuppressed); }
    public static boolean F(Player player) { return Util.handlePlayButtonAction(player); }
    public static long N(long timeMs) { return Util.msToUs(timeMs); }
    public static long Z(long timeUs) { return Util.usToMs(timeUs); }
    public static String O(String language) { return Util.normalizeLanguageCode(language); }
}
