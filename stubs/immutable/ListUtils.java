// Stand-in for coil.util.-Collections (made-up name immutable.ListUtils): immutableCopy is toImmutableList.
package immutable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListUtils {
    public static List immutableCopy(List list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
