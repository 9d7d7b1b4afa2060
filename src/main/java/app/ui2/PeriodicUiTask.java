/*
 * Runs one of three self-rescheduling loops chosen by mode. Mode 0 ticks every 500 ms for the
 * active AdBreakController overlay: it keeps the player paused, fires tracking events for the ad
 * slice at the current position and updates a skip countdown label, and it reposts even when no
 * overlay is active. Mode 1 sends a BackgroundJob report while ForegroundTracker counts started
 * activities, then reposts after a randomized delay. Any other mode runs UnionSync.startSync every
 * 60 s while an activity is started and the user is logged in. Modes other than 0 stop once their
 * condition fails, and only a new post restarts them.
 */
package app.ui2;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public final class PeriodicUiTask implements Runnable {
    /**
     * 0, 1 or any other value selects the loop; it is fixed for the object's life.
     */
    public final int mode;

    public PeriodicUiTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        long totalMs = 0;
        if (mode != 0) {
            if (mode == 1) {
                // Periodic "still here" report while an activity is started
                if (ForegroundTracker.startedCount > 0) {
                    ApiClient apiClient = ApiClient.INSTANCE;
                    Context context = ApiClient.appContext;
                    // Without an app context the loop ends without reposting.
                    if (context != null) {
                        d8.b0_2.q(d8.b0_2.a(d8.i0.b), null, new BackgroundJob(RelayRouter.instance.getIdentifier(context), ForegroundTracker.lastActivityName, null, 12), 3);
                        // The base interval is retryDelaySeconds when positive, else 600 s,
                        // converted to ms and passed to randomizedDelay with 0.2 and a tag; e.g. 0
                        // configured seconds gives a 600000 ms base.
                        ForegroundTracker.mainHandler.postDelayed(this, ApertureQueue.randomizedDelay((ForegroundTracker.retryDelaySeconds > 0 ? ForegroundTracker.retryDelaySeconds : 600) * 1000L, 0.2, "sigo-aqui"));
                        return;
                    }
                    return;
                }
                return;
            }
            Context syncContext = UnionSync.appContext;
            // All three checks are made on every tick; if any fails, this loop is not reposted.
            if (syncContext != null && UnionSync.startedActivities > 0 && UnionSync.isLoggedIn(syncContext)) {
                UnionSync.startSync(syncContext);
                Handler handler = UnionSync.mainHandler;
                handler.postDelayed(this, 60000);
                return;
            }
            return;
        }
        TeleDialogController controller = AdBreakController.activeOverlay;
        if (controller != null) {
            View focusRoot = controller.container;
            PlayerBridge playerBridge = controller.sessionInfo;
            boolean loading = true;
            if (playerBridge != null) {
                // The pause is reapplied on every tick, passing the controller's cancelable flag.
                playerBridge.setPaused(true, controller.cancelable);
            }
            q1.y_2 playerListenerSet = controller.callbacks;
            Object result = controller.result;
            LinkTarget target = (LinkTarget) h7.i_2.p0(playerListenerSet.o(), (List) result);
            TrackingEvents activeSlice = target != null ? target.source : null;
            long positionMs = playerListenerSet.p();
            if (playerListenerSet.C() && positionMs > 0) {
                // loading becomes true once a slice is active or the key is entretiempo, and stays
                // true on later ticks because its old value is kept.
                if (!(controller.loading || activeSlice != null) && !controller.key.equals("entretiempo")) {
                    loading = false;
                }
                controller.loading = loading;
                if (activeSlice != null) {
                    activeSlice.fire("impresion");
                    activeSlice.fire("creativeView");
                    activeSlice.fire("start");
                    // Uses playerListenerSet.u() when positive, otherwise the slice's start field.
                    Long valueOf = Long.valueOf(playerListenerSet.u());
                    if (valueOf.longValue() <= 0) {
                        valueOf = null;
                    }
                    if (valueOf != null) {
                        totalMs = valueOf.longValue();
                    } else {
                        totalMs = (long) activeSlice.start;
                    }
                    // Quartile tracking events
                    if (totalMs > 0) {
                        // Quartiles use integer division: with totalMs 30000 the thresholds are
                        // 7500, 15000 and 22500, so at position 16000 the first two events fire.
                        long quarters = (long) 4;
                        if (positionMs >= totalMs / quarters) {
                            activeSlice.fire("firstQuartile");
                        }
                        if (positionMs >= totalMs / 2) {
                            activeSlice.fire("midpoint");
                        }
                        if (positionMs >= (totalMs * 3) / quarters) {
                            activeSlice.fire("thirdQuartile");
                        }
                    }
                }
            }
            TextView control = controller.messageView;
            if (control != null) {
                // A missing slice or a negative duration hides the label; focus moves to the
                // container first so it is not left on a view that is gone.
                if (activeSlice == null || activeSlice.duration < 0) {
                    if (control.isFocused()) {
                        focusRoot.requestFocus();
                    }
                    control.setVisibility(View.GONE);
                } else {
                    if (control.getVisibility() != View.VISIBLE && focusRoot.isFocused() && !control.isInTouchMode()) {
                        control.post(new androidx.lifecycle.b0_2(8, control));
                    }
                    control.setVisibility(View.VISIBLE);
                    // Seconds left until skipping is allowed, rounded up
                    long secondsLeft = (activeSlice.duration - positionMs + 999) / 1000;
                    // Adding 999 rounds up: duration 5000 and position 3200 give 2; once the
                    // position reaches the duration the result is 0 and the label switches to the
                    // plain skip text.
                    if (secondsLeft > 0) {
                        control.setText(Strings.format("corte.saltar_en", "Saltar en {n}", new g7.d_2[]{new g7.d_2("n", Long.valueOf(secondsLeft))}));
                    } else {
                        control.setText(Strings.text("corte.saltar", "Saltar \u203a"));
                    }
                }
            }
        }
        // Reached on every mode 0 run, with or without an overlay.
        AdBreakController.mainHandler.postDelayed(this, 500);
    }
}
