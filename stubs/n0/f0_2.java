// Stand-in for androidx.core.view.ViewCompat.requestApplyInsets (R8 name n0.f0_2).
package n0;

import android.view.View;
import androidx.core.view.ViewCompat;

public final class f0_2 {
    private f0_2() {}

    /** requestApplyInsets(view) */
    public static void c(View view) { ViewCompat.requestApplyInsets(view); }
}
