/*
 * Receives the name of a track or reader, given as a String. It acts only when the call still
 * belongs to the controller's current, cancelled playback attempt while the software fallback is
 * active. In that case it turns the fallback off and restarts playback of the same probe result
 * under the same session and cut.
 */
package app.ui2;

import android.os.SystemClock;

import kotlin.Unit;
import functions.Action;

public final class ChipLectorCallback implements Action {
    public final StreamController controller;
    public final ProbeResult probe;
    public final int session;
    public final int cut;

    public ChipLectorCallback(int session, int cut, ProbeResult probeResult, StreamController streamController) {
        this.controller = streamController;
        this.probe = probeResult;
        this.session = session;
        this.cut = cut;
    }

    @Override // functions.Action
    public final Object invoke(Object obj) {
        String pista = (String) obj;
        StreamController streamController = this.controller;
        // Session id and cut count must both match the controller's current values, so a callback
        // from an older attempt (for example session 3 after the controller has moved to 4) does
        // nothing.
        if (this.session == streamController.sessionId && this.cut == streamController.cutCount && streamController.cancelled) {
            if (PlaybackFallback.softwareActive) {
                PlaybackFallback.softwareActive = false;
                // The moment the fallback is left is stamped on the monotonic elapsed-realtime
                // clock, and the pending retry time is cleared to 0.
                PlaybackFallback.lastSoftwareAt = SystemClock.elapsedRealtime();
                PlaybackFallback.chipRetryAt = 0L;
                streamController.log3("LECTOR: " + pista + " → mismo enlace, otra vez por el chip");
                // Cancelled is cleared, and the advance time and probe runner are reset, before
                // startPlayback runs, so the restarted attempt begins from a fresh state.
                streamController.cancelled = false;
                streamController.lastAdvanceMs = SystemClock.uptimeMillis();
                streamController.probeRunner.reset();
                streamController.startPlayback(this.probe, this.session, this.cut);
            }
        }
        return Unit.INSTANCE;
    }
}
