// Stand-in for an R8-merged static holder (b9.b_2): kotlin listOf(element) and Regex.find, androidx PathParser.
package b9;

import android.graphics.Path;
import java.util.List;
import java.util.regex.Matcher;

public final class b_2 {
    public static List F(Object element) { return kotlin.collections.CollectionsKt.listOf(element); }

    // RegexKt.findNext(matcher, from, input): the next match of the matcher's pattern at or after from.
    public static c8.f_2 e(Matcher matcher, int from, CharSequence input) { return c8.f_2.of(new kotlin.text.Regex(matcher.pattern()).find(input, from)); }

    public static Path r(String pathData) { return androidx.core.graphics.PathParser.createPathFromPathData(pathData); }
}
