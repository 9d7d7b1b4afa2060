package insets;

import android.view.View;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;

/**
 * R8-merged window-insets listeners, by kind. 12 (the in-app web page) and 8 (the page dialog of
 * a server notice): the view is padded by the system bars, the display cutout and the keyboard,
 * so the page is never under them; the insets are consumed.
 */
public final class Logger implements OnApplyWindowInsetsListener {
    public final int kind;

    public Logger(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        switch (kind) {
            case 8:
            case 12: {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.ime());
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
            default:
                throw new IllegalStateException("insets.Logger: kind " + kind + " has no listener");
        }
    }
}
