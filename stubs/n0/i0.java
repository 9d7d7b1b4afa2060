// Stand-in for androidx.core.view.ViewCompat.getRootWindowInsets (R8 name n0.i0).
package n0;

import android.view.View;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class i0 {
    private i0() {}

    /** getRootWindowInsets(view) */
    public static y1_2 a(View view) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        return insets == null ? null : new y1_2(insets);
    }
}
