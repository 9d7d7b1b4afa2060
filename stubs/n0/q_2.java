// Stand-in for androidx.core.view.OnApplyWindowInsetsListener (R8 name n0.q_2).
package n0;

import android.view.View;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public interface q_2 extends OnApplyWindowInsetsListener {
    /** onApplyWindowInsets(view, insets) */
    y1_2 i(View view, y1_2 insets);

    @Override default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return i(view, insets instanceof y1_2 ? (y1_2) insets : new y1_2(insets));
    }
}
