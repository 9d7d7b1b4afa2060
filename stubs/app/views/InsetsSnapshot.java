// Stand-in for androidx.core.view.WindowInsetsCompat (made-up name app.views.InsetsSnapshot); impl = its mImpl.
package app.views;

import androidx.core.view.WindowInsetsCompat;

public class InsetsSnapshot extends WindowInsetsCompat {
    public final WindowInsetsCompat impl;

    public InsetsSnapshot(WindowInsetsCompat insets) {
        super(insets);
        impl = insets;
    }
}
