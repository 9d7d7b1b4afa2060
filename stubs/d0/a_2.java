// Stand-in for androidx.core.content.ContextCompat.Api21Impl (R8 name d0.a_2).
package d0;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

public final class a_2 {
    private a_2() {}

    /** getDrawable(context, id) */
    public static Drawable b(Context context, int id) { return ContextCompat.getDrawable(context, id); }
}
