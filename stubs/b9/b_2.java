// Stand-in for an R8-merged static holder (b9.b_2): kotlin listOf(element) and Regex.find, androidx PathParser.
// v is app logic, not a library's: the list-timing report ("LISTA <tag> primer= lista= filas=") that R8 merged in here.
package b9;

import android.graphics.Path;
import java.util.List;
import java.util.regex.Matcher;

public final class b_2 {
    public static List F(Object element) { return kotlin.collections.CollectionsKt.listOf(element); }

    // RegexKt.findNext(matcher, from, input): the next match of the matcher's pattern at or after from.
    public static c8.f_2 e(Matcher matcher, int from, CharSequence input) { return c8.f_2.of(new kotlin.text.Regex(matcher.pattern()).find(input, from)); }

    public static Path r(String pathData) { return androidx.core.graphics.PathParser.createPathFromPathData(pathData); }

    /**
     * App code (list timing): the stopwatch's list has drawn its first items. Marks it taken and
     * hands one line "LISTA <tag> primer=<ms> lista=<ms> filas=<n>" to the report callback
     * (MainActivityHandler kind 0 logs and uploads it). context is not needed for the line.
     */
    public static void v(app.ui2.Stopwatch stopwatch, androidx.recyclerview.widget.RecyclerView list,
                         app.ui2.MainActivityHandler report, String tag, android.content.Context context) {
        if (stopwatch.started) return;
        stopwatch.started = true;
        if (tracing.CharListUtils.current == stopwatch) tracing.CharListUtils.current = null;
        int rows = 0;
        if (list != null && list.getAdapter() != null) rows = list.getAdapter().getItemCount();
        report.invoke("LISTA " + tag + " primer=" + stopwatch.firstMs + " lista=" + stopwatch.lastMs + " filas=" + rows);
    }
}
