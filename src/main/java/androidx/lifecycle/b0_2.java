package androidx.lifecycle;

import java.util.List;

import app.ui2.VodItemViewHolder;
import com.dorvaro.mirror.TeleFichaActivity;

/**
 * App-own R8-merged Runnable group placed by R8 in this package (kind, captured), by kind:
 * 5: the arcade's games page is ready (captured = ArcadePanel);
 * 6: the end of a FadeOverlay scrim animation (captured = Function0);
 * 7: the end of the welcome's fade-out (captured = WelcomeDialog);
 * 12: a banner's auto-advance (captured = BannerView);
 * 17: the TV home's featured carousel moves to its next title (wrapping) and re-posts itself;
 * 10: GrabadoActivity back in portrait: the orientation follows the sensor again (the fullscreen
 *     button had fixed it);
 * 18: the TV ficha refreshes its "Mi lista" button;
 * 19: a TV home row (app.ui2.RowHolder) attached with items but no card laid out yet: its list is
 *     laid out again;
 * 20: a TV home row (app.ui2.RowHolder) takes the focus: its first card shown, else the list;
 * 8: an ad break's skip control (captured = the View) takes the focus;
 * 16: the update dialog's buttons are laid out (captured = the TextView[] in row order): the first
 *     that takes the focus gets it, so the remote starts on it.
 * Other kinds belong to other screens and add their case here.
 */
public final class b0_2 implements Runnable {
    public final int kind;
    public final Object captured;

    public b0_2(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public void run() {
        switch (kind) {
            case 17: {
                VodItemViewHolder holder = (VodItemViewHolder) captured;
                if (holder.carousel == null) return;
                List items = holder.carousel.items;
                if (items.size() < 2) return;
                holder.currentIndex = (holder.currentIndex + 1) % items.size();
                // showCurrent re-posts this runnable for the next 15 s.
                holder.showCurrent();
                return;
            }
            case 5: {
                // The games page is up: the spinner goes and the page fades in.
                app.ui2.ArcadePanel panel = (app.ui2.ArcadePanel) captured;
                panel.loading = false;
                panel.spinner.setVisibility(android.view.View.GONE);
                if (panel.webView != null) panel.webView.animate().alpha(1f).setDuration(180L).start();
                return;
            }
            case 7:
                // The welcome's fade-out ended (captured = WelcomeDialog): it leaves the screen and
                // the system bars get their style back.
                app.ui2.WelcomeDialog.applyWindowStyle((app.ui2.WelcomeDialog) captured);
                return;
            case 6:
                // The end of an overlay's scrim animation (captured = what runs then).
                if (captured != null) ((kotlin.jvm.functions.Function0) captured).invoke();
                return;
            case 12: {
                // A banner's auto-advance: the next section slides in, unless a drag or flip is
                // under way; the next advance is scheduled either way.
                app.ui2.BannerView banner = (app.ui2.BannerView) captured;
                if (banner.slideAnimator == null && banner.dragDirection == 0 && ((List) banner.items).size() > 1) {
                    banner.prepareNext(1);
                    banner.animateTo(1, 0.0f, true);
                }
                banner.scheduleAutoAdvance();
                return;
            }
            case 10: {
                com.dorvaro.mirror.GrabadoActivity grabado = (com.dorvaro.mirror.GrabadoActivity) captured;
                if (!grabado.isFinishing() && !grabado.fullscreenBlocked) {
                    grabado.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
                return;
            }
            case 18:
                ((TeleFichaActivity) captured).updateMyListButton();
                return;
            case 19: {
                androidx.recyclerview.widget.RecyclerView list = ((app.ui2.RowHolder) captured).list;
                if (list.getChildCount() == 0) list.requestLayout();
                return;
            }
            case 20: {
                androidx.recyclerview.widget.RecyclerView list = ((app.ui2.RowHolder) captured).list;
                android.view.View first = list.getChildCount() > 0 ? list.getChildAt(0) : null;
                if (first == null || !first.requestFocus(android.view.View.FOCUS_DOWN)) list.requestFocus();
                return;
            }
            case 8:
                // An ad break's skip control just shown while its container holds the focus: it takes the focus.
                ((android.view.View) captured).requestFocus();
                return;
            case 16:
                for (Object button : (Object[]) captured) if (((android.view.View) button).requestFocus()) return;
                return;
            default:
                throw new IllegalStateException("b0_2: kind " + kind + " has no block");
        }
    }
}
