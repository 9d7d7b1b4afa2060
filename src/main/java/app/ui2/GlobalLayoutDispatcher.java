/*
 * Global-layout listener used in two places. Mode 0 re-applies scaling and refreshes the layout of
 * a TvActivity, and any other mode hands its target to RentaTiaConsent.i. The target must match
 * the mode, since it is cast on every layout pass.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.ViewTreeObserver;

import com.dorvaro.mirror.TvActivity;

import io.rentatia.sdk.RentaTiaConsent;
import io.rentatia.sdk.RentaTiaConsent$show$root$1;

public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public GlobalLayoutDispatcher(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0:
                TvActivity tvActivity = (TvActivity) this.target;
                // Scale is applied before the refresh, so the refresh works from the new scale.
                tvActivity.applyScale();
                tvActivity.refreshLayout();
                return;
            default:
                RentaTiaConsent.i((RentaTiaConsent$show$root$1) this.target);
                return;
        }
    }
}
