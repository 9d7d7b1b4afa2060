/*
 * Does one deferred step for a TvActivity view, chosen by mode. Mode 0 sets the view fully opaque
 * and, unless reduceMotion is set, sets its vertical translation to slideOffset(). Any other mode
 * scrolls the large options strip so the view sits 48 dp from the strip's left edge.
 */
package app.ui2;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.dorvaro.mirror.TvActivity;
import com.dorvaro.mirror.tele.R;

public final class TvDeferredAction implements Runnable {
    public final int mode;
    public final TvActivity activity;
    public final View view;

    public TvDeferredAction(TvActivity yo, View view, int modo) {
        this.mode = modo;
        this.activity = yo;
        this.view = view;
    }

    @Override
    public final void run() {
        int modo = this.mode;

        View view = this.view;
        TvActivity yo = this.activity;
        switch (modo) {
            case 0:
                if (!yo.reduceMotion) {
                    view.setTranslationY(yo.slideOffset());
                }
                view.setAlpha(1.0F);
                return;
            default:
                // Math.max keeps the target at 0 or more, so a view less than 48 dp from the start
                // scrolls the strip fully left.
                boolean z = TvActivity.instanceActive;
                ((HorizontalScrollView) yo.findViewById(R.id.tvOpcionesGrandeScroll))
                        .smoothScrollTo(Math.max(0, view.getLeft() - yo.dpToPx(48)), 0);
                return;
        }
    }
}
