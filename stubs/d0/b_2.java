// Stand-in for androidx.core.content.ContextCompat (R8 name d0.b_2).
package d0;

import android.content.Context;
import androidx.core.content.ContextCompat;

public final class b_2 {
    private b_2() {}

    /** getColor(context, id) */
    public static int a(Context context, int id) { return ContextCompat.getColor(context, id); }

    /** getSystemService(context, serviceClass) */
    public static <T> T b(Context context, Class<T> serviceClass) { return ContextCompat.getSystemService(context, serviceClass); }
}
