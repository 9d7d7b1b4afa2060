/*
 * A deferred step of the animated logo, chosen by mode. Mode 0 hides the panel and runs its
 * onFinished callback once. Any other mode sets the AGUARDANDO state and schedules LogoStep 2
 * after 380 ms.
 */
package app.ui2;

import android.view.View;

import kotlin.Unit;
import functions.Supplier;

public final class PanelStateAction implements Supplier {
    public final int mode;
    public final AnimatedLogoView panel;

    public PanelStateAction(AnimatedLogoView animatedLogoView, int mode) {
        this.mode = mode;
        this.panel = animatedLogoView;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                AnimatedLogoView animatedLogoView = panel;
                animatedLogoView.state = CyclePhase.FUERA;
                animatedLogoView.setVisibility(View.GONE);
                // onFinished is cleared before it is invoked, so it runs only once, and a new
                // callback set during the call is not wiped.
                t7.a_2 onHidden = animatedLogoView.onFinished;
                animatedLogoView.onFinished = null;
                if (onHidden != null) {
                    onHidden.b();
                }
                break;
            default:
                AnimatedLogoView animatedLogoView2 = panel;
                animatedLogoView2.state = CyclePhase.AGUARDANDO;
                animatedLogoView2.postDelayed(new LogoStep(animatedLogoView2, 2), 380L);
                break;
        }
        return Unit.INSTANCE;
    }
}
