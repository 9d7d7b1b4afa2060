// App-own R8-merged Function1 lambda group (kotlin.jvm.functions.Function1) under the R8 name b8.o_2: the
// transforms that the app hands to joinToString. kind 14: a StartupTimer mark (Map.Entry name -> ms) as
// "name=ms"; kind 16: a word of a profile name as its first letter, upper-cased (InitialsAvatarDrawable).
package b8;

import java.util.Locale;
import java.util.Map;

public final class o_2 implements t7.l_2 {
    public final int kind;

    public o_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a(Object item) {
        if (kind == 14) {
            Map.Entry<?, ?> mark = (Map.Entry<?, ?>) item;
            return mark.getKey() + "=" + mark.getValue();
        }
        String word = String.valueOf(item);
        return word.isEmpty() ? "" : word.substring(0, word.offsetByCodePoints(0, 1)).toUpperCase(Locale.ROOT);
    }
}
