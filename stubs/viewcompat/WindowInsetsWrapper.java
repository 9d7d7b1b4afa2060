// Stand-in for androidx.core.view.WindowInsetsCompat (made-up name viewcompat.WindowInsetsWrapper); impl = its mImpl.
package viewcompat;

import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsWrapper extends WindowInsetsCompat {
    public final WindowInsetsCompat impl;

    public WindowInsetsWrapper(WindowInsetsCompat insets) {
        super(insets);
        impl = insets;
    }
}
