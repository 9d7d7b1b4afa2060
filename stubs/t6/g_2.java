// Stand-in for an R8-merged static holder (R8 name t6.g_2): k is coil's List.toImmutableList.
// (its other member a(Context) is androidx.emoji2 DefaultEmojiCompatConfig.create: AndroidX area)
package t6;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class g_2 {
    public static List k(List list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
