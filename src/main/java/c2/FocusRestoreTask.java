package c2;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

/**
 * R8-merged Runnable group (kind-switch), by kind:
 * 17: the TV ficha's synopsis after layout: its box becomes focusable (so it can be opened) only
 * when the text does not fit in its lines (first = the TextView, second = the box).
 * 10: GrabadoActivity's list of matches: scrolls so that the chosen row (first) stands in the
 * middle of the scroll view (second) when it can.
 * 4: BlackBoxLogger's provisional save: when the opening (second = its ap) is still the logger's
 * (first) session and no verdict arrived in time, a provisional copy is kept on the phone.
 * 6: TrackSelectionOverlay's fade-out end: the faded overlay (second) leaves the root layout of the
 * overlay host (first), and the player view takes the focus back when no other overlay is shown.
 * 3: StartupProvider's entry report (second) is sent to the server's /debug (first = context).
 * 20: WebBridge.error: the embedded player (first) gives up with the page's error code (second).
 * Other kinds belong to other screens and add their case here.
 */
public final class FocusRestoreTask implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public FocusRestoreTask(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 10) {
            View row = (View) first;
            android.view.ViewGroup scroll = (android.view.ViewGroup) second;
            int top = 0;
            View v = row;
            // The row's top within the scroll view's content.
            while (v != null && v != scroll) {
                top += v.getTop();
                android.view.ViewParent parent = v.getParent();
                v = parent instanceof View ? (View) parent : null;
            }
            int target = Math.max(0, top - (scroll.getHeight() - row.getHeight()) / 2);
            if (scroll instanceof androidx.core.widget.NestedScrollView) {
                ((androidx.core.widget.NestedScrollView) scroll).smoothScrollTo(0, target);
            } else {
                scroll.scrollTo(0, target);
            }
            return;
        }
        if (kind == 4) {
            app.ui2.BlackBoxLogger logger = (app.ui2.BlackBoxLogger) first;
            String ap = (String) second;
            if (ap != null && ap.equals(logger.ap)) {
                logger.saveProvisional(ap);
            }
            return;
        }
        if (kind == 6) {
            app.ui2.TrackSelectionOverlay overlay = (app.ui2.TrackSelectionOverlay) first;
            View faded = (View) second;
            overlay.rootLayout.removeView(faded);
            // Unless another overlay came up during the fade, the focus goes back to the player.
            if (overlay.overlay == null) {
                overlay.playerView.requestFocus();
            }
            return;
        }
        if (kind == 3) {
            // StartupProvider's entry report: the "ARRANQUE entrada" line (second) goes to the
            // server's /debug, like the startup timer's reports; a failure is only logged.
            android.content.Context context = (android.content.Context) first;
            try {
                app.ui2.ApiClient.sendDebug(app.ui2.RelayRouter.resolveServerHost(context), (String) second);
            } catch (Exception e) {
                android.util.Log.d("MisStreams", "no se pudo enviar el informe: " + e.getMessage());
            }
            return;
        }
        if (kind == 20) {
            // WebBridge.error on the player's thread: a page error (YT code, or "no_cargo" when the
            // API script failed to load) ends the embed, unless it was released already.
            app.ui2.EmbedPlayer player = (app.ui2.EmbedPlayer) first;
            if (player.webView == null) return;
            player.release();
            ((app.ui2.PlayerCallbacks) player.callbacks).onError("youtube_" + second);
            return;
        }
        if (kind == 17) {
            TextView text = (TextView) first;
            View box = (View) second;
            Layout layout = text.getLayout();
            boolean cut = text.getLineCount() > text.getMaxLines()
                    || (layout != null && layout.getLineCount() > 0 && layout.getEllipsisCount(layout.getLineCount() - 1) > 0);
            box.setFocusable(cut);
            return;
        }
        throw new IllegalStateException("FocusRestoreTask: kind " + kind + " has no block");
    }
}
