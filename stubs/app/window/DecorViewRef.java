// Stand-in for androidx.core.view.SoftwareKeyboardControllerCompat (made-up name app.window.DecorViewRef).
package app.window;

import android.view.View;
import androidx.core.view.SoftwareKeyboardControllerCompat;

public final class DecorViewRef {
    public final View view;
    public final SoftwareKeyboardControllerCompat real;

    public DecorViewRef(View view) {
        this.view = view;
        real = new SoftwareKeyboardControllerCompat(view);
    }
}
