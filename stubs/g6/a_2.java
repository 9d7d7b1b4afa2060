// Stand-in for androidx.core.view.SoftwareKeyboardControllerCompat (R8 name g6.a_2).
package g6;

import android.view.View;
import androidx.core.view.SoftwareKeyboardControllerCompat;

public final class a_2 {
    public final View view;
    public final SoftwareKeyboardControllerCompat real;

    public a_2(View view) {
        this.view = view;
        real = new SoftwareKeyboardControllerCompat(view);
    }
}
