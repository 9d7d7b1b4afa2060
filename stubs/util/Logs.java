// Stand-in for androidx.media3.common.util.Util's string helpers (made-up name util.Logs).
package util;

import androidx.media3.common.util.Util;
import java.util.Formatter;

public final class Logs {
    private Logs() {}

    public static String formatElapsed(StringBuilder builder, Formatter formatter, long timeMs) { return Util.getStringForTime(builder, formatter, timeMs); }
    public static String normalizeTrim(String language) { return Util.normalizeLanguageCode(language); }
}
