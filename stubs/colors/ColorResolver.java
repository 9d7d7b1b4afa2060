// Stand-in for androidx.core.content.ContextCompat (made-up name colors.ColorResolver).
package colors;

import android.content.Context;
import androidx.core.content.ContextCompat;

public final class ColorResolver {
    private ColorResolver() {}

    public static int resolveColor(Context context, int id) { return ContextCompat.getColor(context, id); }
}
