/*
 * Posts a BooleanCallbackRunnable that wraps the action with argument 1 to the overlay's handler
 * 800 ms after the window loses focus, and does nothing when focus returns.
 */
package app.ui2;

import android.view.ViewTreeObserver;

public final class FocusRestoreListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final FadeOverlay overlay;
    public final ViewActionLambda action;

    public FocusRestoreListener(FadeOverlay fadeOverlay, ViewActionLambda viewActionLambda) {
        this.overlay = fadeOverlay;
        this.action = viewActionLambda;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            this.overlay.handler.postDelayed(new BooleanCallbackRunnable(this.action, 1), 800L);
        }
    }
}
