// Stand-in for an R8-merged static holder (R8 name t6.g_2): k is coil's List.toImmutableList.
// a(context) is androidx.emoji2 DefaultEmojiCompatConfig.create (null when no font provider is installed).
package t6;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class g_2 {
    public static List k(List list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }

    public static w3.c0_2 a(android.content.Context context) {
        androidx.emoji2.text.FontRequestEmojiCompatConfig config = androidx.emoji2.text.DefaultEmojiCompatConfig.create(context);
        return config == null ? null : new w3.c0_2(config);
    }
}
