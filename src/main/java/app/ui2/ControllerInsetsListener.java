package app.ui2;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;

/**
 * Kind 0: pads the movie player's controls by the system bars and display cutout, plus 8 dp at the
 * sides and bottom, so the buttons stay clear of both. The insets are passed on unchanged.
 */
public final class ControllerInsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final float density;

    public ControllerInsetsListener(int kind, float density) {
        this.kind = kind;
        this.density = density;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        int extra = (int) (8 * density);
        view.setPadding(bars.left + extra, bars.top, bars.right + extra, bars.bottom + extra);
        return insets;
    }
}
