// Stand-in for androidx.core.view.OnApplyWindowInsetsListener (made-up name viewcompat.InsetsListener).
package viewcompat;

import android.view.View;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public interface InsetsListener extends OnApplyWindowInsetsListener {
    WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets);

    @Override default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return onApplyWindowInsets(view, insets instanceof WindowInsetsWrapper ? (WindowInsetsWrapper) insets : new WindowInsetsWrapper(insets));
    }
}
