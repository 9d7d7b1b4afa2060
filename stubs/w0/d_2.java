// Stand-in for coil's ImageView.dispose() extension (coil.util.CoilUtils.dispose) under an R8 name.
package w0;

import android.view.View;
import android.widget.ImageView;

public final class d_2 {
    private d_2() {
    }

    /** Cancels the image request running on the view, so a late result can't land on it. */
    public static void d(View view) {
        if (view instanceof ImageView) coil.util.CoilUtils.dispose((ImageView) view);
    }
}
