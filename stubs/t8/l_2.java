// Stand-in for an R8-merged static holder (t8.l_2): kotlin ComparisonsKt.compareValues/compareBy, CoroutineContext.plus,
// ByteStreamsKt.readBytes, and media3 Util.areEqual.
package t8;

import java.io.InputStream;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class l_2 {
    public static int i(Comparable a, Comparable b) { return ComparisonsKt.compareValues(a, b); }

    public static Comparator h(Function1 first, Function1 second) { return ComparisonsKt.compareBy(new Function1[]{first, second}); }

    public static CoroutineContext N(CoroutineContext context, CoroutineContext other) { return context.plus(other); }

    public static byte[] O(InputStream input) { return kotlin.io.ByteStreamsKt.readBytes(input); }

    public static boolean s(Object a, Object b) { return androidx.media3.common.util.Util.areEqual(a, b); }
}
