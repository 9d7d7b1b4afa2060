/*
 * Runs one small view operation on target, chosen by action: fading, hiding, focus requests, 16:9
 * resizing, scrolling into view, detaching from the parent or showing the soft keyboard. Action 0
 * chains into action 1 through the fade's end action. As a result, the view becomes GONE only
 * after it is fully transparent.
 */
package app.ui2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import com.dorvaro.mirror.CanalActivity;
import com.dorvaro.mirror.PlayerActivity;
import com.dorvaro.mirror.TeleFichaActivity;
import com.dorvaro.mirror.TvActivity;

import d0.b_2;

public final class ViewTask2 implements Runnable {
    public final int action;
    public final View target;

    /**
     * Takes the view first and the action second. Any action above 13, or a negative one, falls
     * through to the default keyboard case.
     */
    public ViewTask2(View target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        View target = this.target;
        switch (action) {
            case 0: {
                int marker = CanalActivity.INIT_MARKER;
                // Fades to transparent over 400 ms, and the end action runs a new ViewTask2 with
                // action 1.
                target.animate().alpha(0.0f).setDuration(400L).withEndAction(new ViewTask2(target, 1)).start();
                return;
            }
            case 1: {
                int marker = CanalActivity.INIT_MARKER;
                target.setVisibility(View.GONE);
                return;
            }
            case 2: {
                int marker = CanalActivity.INIT_MARKER;
                target.setVisibility(View.INVISIBLE);
                return;
            }
            case 3:
                target.setVisibility(View.INVISIBLE);
                return;
            case 4:
                // mantiene la proporción 16:9
                if (!ApertureQueue.canGoBack) {
                    int width = (target.getWidth() * 9) / 16;
                    if (width > 0 && target.getLayoutParams().height != width) {
                        target.getLayoutParams().height = width;
                        target.requestLayout();
                        return;
                    }
                    return;
                }
                return;
            case 5: {
                int marker = PlayerActivity.INIT_MARKER;
                target.setVisibility(View.GONE);
                return;
            }
            case 6: {
                int marker = PlayerActivity.INIT_MARKER;
                target.setVisibility(View.GONE);
                return;
            }
            case 7: {
                int marker = TeleFichaActivity.INIT_MARKER;
                target.requestFocus();
                return;
            }
            case 8: {
                int marker = TeleFichaActivity.INIT_MARKER;
                // Asks the ancestors to scroll so the whole view, from its own top-left corner to
                // its full width and height, is on screen.
                target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()));
                return;
            }
            case 9: {
                boolean initialized = TvActivity.initialized;
                target.requestFocus();
                return;
            }
            case 10: {
                boolean initialized = TvActivity.initialized;
                ViewParent parent = target.getParent();
                ViewGroup viewGroup = null;
                if (parent instanceof ViewGroup) {
                    viewGroup = (ViewGroup) parent;
                }
                // A view whose parent is not a ViewGroup is left where it is.
                if (viewGroup != null) {
                    viewGroup.removeView(target);
                    return;
                }
                return;
            }
            case 11: {
                boolean initialized = TvActivity.initialized;
                // Focus is requested only when the view and all of its ancestors are visible and
                // the view is attached.
                if (target.isShown()) {
                    target.requestFocus();
                    return;
                }
                return;
            }
            case 12:
                target.setVisibility(View.GONE);
                // Alpha is reset to 1 so that a later VISIBLE does not leave the view transparent
                // after a fade.
                target.setAlpha(1.0f);
                return;
            case 13:
                // Shows the keyboard with flag 1 (SHOW_IMPLICIT), while the default case passes
                // flag 0, meaning no flags.
                b_2.b(target.getContext(), InputMethodManager.class).showSoftInput(target, 1);
                return;
            default:
                ((InputMethodManager) target.getContext().getSystemService("input_method")).showSoftInput(target, 0);
                return;
        }
    }
}
