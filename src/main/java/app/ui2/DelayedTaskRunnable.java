/*
 * Runs a deferred check against a StreamController. Each instance stores the controller's session
 * token plus an int captured when it was scheduled, and it acts only if the controller is still in
 * that session when it runs. Mode 0 reports the current plan step as failed, provided the stored
 * int still equals cutCount and the controller is not cancelled. Any other mode simulates a cut on
 * a controller whose cancelled flag is set, pushes a loading status and then reports the step as
 * failed.
 */
package app.ui2;

import android.os.SystemClock;

public final class DelayedTaskRunnable implements Runnable {
    public final int mode;
    public final int expectedToken;
    public final StreamController state;
    public final int delaySeconds;

    public DelayedTaskRunnable(int token, StreamController state, int delay, int mode) {
        this.mode = mode;
        this.expectedToken = token;
        this.state = state;
        this.delaySeconds = delay;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: { // TIMEOUT
                StreamController ctrl = this.state;
                // In this mode delaySeconds is compared with cutCount, so a cut counted after
                // scheduling makes the timeout stale. Example: scheduled with 2 while cutCount is
                // now 3, so nothing happens.
                if (this.expectedToken == ctrl.sessionId && this.delaySeconds == ctrl.cutCount && !ctrl.cancelled) {
                    ChannelOption item = (ChannelOption) h7.i_2.p0(ctrl.currentIndex, ctrl.plan);
                    String nombre = item != null ? item.name : null;
                    // When no plan entry is found, nombre is null and the message begins with the
                    // text "null".
                    ctrl.onStepFailed(nombre + " no dio imagen a tiempo");
                }
                return;
            }
            default: { // PROBE CUT
                StreamController ctrl = this.state;
                if (this.expectedToken == ctrl.sessionId && ctrl.cancelled) {
                    ChannelOption item = (ChannelOption) h7.i_2.p0(ctrl.currentIndex, ctrl.plan);
                    String nombre = item != null ? item.name : null;
                    
                    ctrl.log3("PRUEBA corte simulado a los " + this.delaySeconds + "s de " + nombre);
                    q1.y_2 ex = ctrl.exoPlayer;
                    if (ex != null) ex.b0();
                    
                    // Clearing cancelled makes this branch one-shot: a second run with the same
                    // token fails the cancelled check until the flag is set again.
                    ctrl.cancelled = false;
                    ctrl.lastAdvanceMs = SystemClock.uptimeMillis();
                    ctrl.totalCuts++;
                    
                    ctrl.retrying = true;
                    ctrl.probeRunner.d();
                    
                    t7.p_2 sendStatus = ctrl.statusListener;
                    ChannelOption itemCharging = (ChannelOption) h7.i_2.p0(ctrl.currentIndex, ctrl.plan);
                    String nombreCharging = itemCharging != null ? itemCharging.name : null;
                    sendStatus.h(PlayerState2.CARGANDO, nombreCharging != null ? nombreCharging : "");
                    
                    ctrl.onStepFailed("corte simulado (prueba)");
                }
            }
        }
    }
}
