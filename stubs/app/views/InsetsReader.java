// Stand-in for androidx.core.view.ViewCompat.getRootWindowInsets (made-up name app.views.InsetsReader).
package app.views;

import android.view.View;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsReader {
    private InsetsReader() {}

    public static InsetsSnapshot getRootInsets(View view) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        return insets == null ? null : new InsetsSnapshot(insets);
    }
}
