// Stand-in for androidx.core.view.SoftwareKeyboardControllerCompat (made-up name decor.DecorViewHolder).
package decor;

import android.view.View;
import androidx.core.view.SoftwareKeyboardControllerCompat;

public final class DecorViewHolder {
    public final View view;
    public final SoftwareKeyboardControllerCompat real;

    public DecorViewHolder(View view) {
        this.view = view;
        real = new SoftwareKeyboardControllerCompat(view);
    }
}
