/*
 * When a() runs, the overlay is hidden, the player controller is shown with a 5000 ms timeout, and
 * focus moves to the last child of the R.id.repAtajos row. Focus therefore lands in that row
 * instead of staying on the hidden overlay.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.media3.ui.PlayerView;

import com.dorvaro.mirror.tele.R;

public final class PlayerBackCallback extends b.p_2 {
    public final PlayerView playerView;
    public final View overlay;

    public PlayerBackCallback(final PlayerView playerView, final View view) {
        super(false);
        this.playerView = playerView;
        overlay = view;
    }

    @Override public final void a() {
        // Hides the overlay.
        this.overlay.setVisibility(View.GONE);
        this.c(false);
        this.playerView.setControllerShowTimeoutMs(5000);
        this.playerView.showController();
        ViewGroup shortcuts = (LinearLayout) this.playerView.findViewById(R.id.repAtajos);
        if(shortcuts != null) {
            // getChildAt returns null for an out-of-range index, such as -1 for an empty row,
            // hence the null check.
            View lastChild = shortcuts.getChildAt(shortcuts.getChildCount()-1);
            if(lastChild != null) {
                lastChild.requestFocus();
            }
        }
    }
}
