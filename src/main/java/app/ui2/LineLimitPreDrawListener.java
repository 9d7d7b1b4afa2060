/*
 * One-shot pre-draw hook that limits textView's lines so that an anchor view's bottom fits inside
 * root. The anchor is R.id.inicioOtro when it is visible, and fallbackView otherwise. The hook
 * removes itself and adds up the tops of the anchor's ancestors to get its bottom in root
 * coordinates. When that bottom overflows root, it lowers the text's max lines and cancels the
 * frame.
 */
package app.ui2;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.dorvaro.mirror.tele.R;

public final class LineLimitPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View root;
    public final TextView fallbackView;
    public final TextView textView;

    public LineLimitPreDrawListener(View root, TextView fallbackView, TextView textView) {
        this.root = root;
        this.fallbackView = fallbackView;
        this.textView = textView;
    }

    // Reduce las líneas del texto para que la vista de referencia quepa en la raíz.
    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        View view = this.root;
        // Removed first, so the pass that follows setMaxLines does not run this check again.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        View anchor = view.findViewById(R.id.inicioOtro);
        // A hidden anchor falls back to fallbackView.
        if (anchor.getVisibility() != View.VISIBLE) {
            anchor = null;
        }
        if (anchor == null) {
            anchor = this.fallbackView;
        }
        int bottom = anchor.getBottom();
        ViewParent parent = anchor.getParent();
        parent.getClass();
        View ancestor = (View) parent;
        // Adds tops up to root but not including it. If the anchor is not inside root, the climb
        // reaches a null parent and getClass throws.
        while (ancestor != view) {
            bottom += ancestor.getTop();
            ViewParent nextParent = ancestor.getParent();
            nextParent.getClass();
            ancestor = (View) nextParent;
        }
        int overflow = bottom - view.getHeight();
        TextView textView = this.textView;
        int lineHeight = textView.getLineHeight();
        if (overflow > 0 && textView.getVisibility() == View.VISIBLE && lineHeight > 0) {
            // Starts from at most 3 lines, whatever the current count.
            int min = Math.min(textView.getLineCount(), 3);
            // Rounds up. An overflow of 25 with lineHeight 20 gives (25 + 19) / 20 = 2 lines
            // removed, so 3 lines become 1.
            int roundedOverflow = (overflow + lineHeight) - 1;
            int lines = min - (roundedOverflow / lineHeight);
            // Never fewer than one line.
            if (lines < 1) {
                lines = 1;
            }
            // Only ever lowers the limit. Returning false cancels this draw so that the new limit
            // is laid out before anything is shown.
            if (lines < textView.getMaxLines()) {
                textView.setMaxLines(lines);
                return false;
            }
        }
        return true;
    }
}
