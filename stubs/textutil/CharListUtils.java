// Stand-in for kotlin.text.RegexKt.findNext and StringsKt.lines under the made-up name textutil.CharListUtils
// (also matching.CharListUtils).
package textutil;

import java.util.List;
import java.util.regex.Matcher;
import text.MatchResultHolder;

public final class CharListUtils {
    public static MatchResultHolder find(Matcher matcher, int from, CharSequence input) {
        return MatchResultHolder.of(new kotlin.text.Regex(matcher.pattern()).find(input, from));
    }

    public static MatchResultHolder findMatch(Matcher matcher, int from, CharSequence input) { return find(matcher, from, input); }

    public static List<String> splitLines(CharSequence s) { return kotlin.text.StringsKt.lines(s); }
}
