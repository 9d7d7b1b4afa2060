package c2;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * R8-merged window-insets listeners (kind-switch), by kind:
 * 3: the phone ficha's root: the status bar height goes to the floating top buttons (second) as
 * top padding and the navigation bar to the root's bottom padding.
 * Other kinds belong to other screens and add their case here.
 */
public final class WebViewCallback implements OnApplyWindowInsetsListener {
    public final Object owner;
    public final int kind;
    public final Object second;

    public WebViewCallback(Object owner, int kind, Object second) {
        this.owner = owner;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        if (kind == 3) {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            View top = (View) second;
            if (top != null) top.setPadding(top.getPaddingLeft(), bars.top, top.getPaddingRight(), top.getPaddingBottom());
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bars.bottom);
            return insets;
        }
        throw new IllegalStateException("WebViewCallback: kind " + kind + " has no block");
    }
}
