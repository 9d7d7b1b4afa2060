// Stand-in for androidx.appcompat.widget.ResourceManagerInternal (R8 name l.n2_2).
package l;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.ResourceManagerInternal;

public final class n2_2 {
    public final ResourceManagerInternal real;

    public n2_2(ResourceManagerInternal real) { this.real = real; }

    /** getDrawable(context, id) */
    public Drawable c(Context context, int id) { return real.getDrawable(context, id); }
}
