// Stand-in for androidx.core.content.ContextCompat (made-up name resources.ColorResolver).
package resources;

import android.content.Context;
import androidx.core.content.ContextCompat;

public final class ColorResolver {
    private ColorResolver() {}

    public static int getColor(Context context, int id) { return ContextCompat.getColor(context, id); }
}
