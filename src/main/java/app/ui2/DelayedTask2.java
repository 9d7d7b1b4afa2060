/*
 * Runnable with two modes, fixed by which constructor built it. Mode 0 is a delayed check on one
 * StreamController step. If that step is still current and video stopped arriving or waiting hit
 * its cap, it records a cut and switches to another candidate list. If data is still flowing it
 * reschedules itself instead. Mode 1 posts event 1006 with the index and both times through the
 * owner's collector.
 */
package app.ui2;

import android.os.SystemClock;

public final class DelayedTask2 implements Runnable {
    public final int kind;
    public final int streamIndex;
    public final Object target;
    public final long startMs;
    public final long endMs;

    public DelayedTask2(int streamIndex, StreamController streamController, long startMs, long endMs) {
        this.kind = 0;
        this.streamIndex = streamIndex;
        this.target = streamController;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                StreamController streamController = (StreamController) this.target;
                // A stale task does nothing. The controller must still be on this step (cutCount
                // and lastHeldIndex both equal the index), must not be cancelled, and must still
                // be loading.
                if (streamController.cutCount == this.streamIndex && !streamController.cancelled && streamController.loading && streamController.lastHeldIndex == this.streamIndex) {
                    int index = this.streamIndex;
                    long start = this.startMs;
                    long end = this.endMs;
                    long l = streamController.speedKbps(start, end);
                    boolean stillArriving = l >= PlayerConfig.getArrivingKbPerSec();
                    // If data still arrives above the threshold and the last advance is within the
                    // cap, the check waits longer: it is rescheduled from the current byte count
                    // and time.
                    if (stillArriving && SystemClock.uptimeMillis() - streamController.lastAdvanceMs < PlayerConfig.getArrivingCapMs()) {
                        streamController.scheduleImageCheck(index, streamController.byteCounter.get(), SystemClock.uptimeMillis());
                        return;
                    }
                    // This is cleared before switching so that any other pending check for this
                    // index exits at the guard above.
                    streamController.lastHeldIndex = -1;
                    SourceCandidate candidate = streamController.pickCandidate(streamController.currentUrl);
                    if (candidate != null) {
                        streamController.recordCut("sin imagen a los " + ((SystemClock.uptimeMillis() - streamController.stepStartMs) / 1000) + " s; había otra lista (" + ((ChannelOption) streamController.plan.get(candidate.index)).name + ") · " + (stillArriving ? "llegó al tope de espera" : "dejó de llegarle vídeo (" + l + " KB/s)"));
                        streamController.switchTo(candidate, "la anterior no dio imagen");
                    }
                }
                return;
            default:
                g2.b_2 owner = (g2.b_2) this.target;
                r1.m_2 collector = owner.b;
                e7.e7_2 tracker = collector.q;
                r1.a_2 eventTime = collector.N(((com.google.common.collect.ImmutableList) tracker.r).isEmpty() ? null : (c2.d0_2) com.google.common.collect.Iterables.getLast((com.google.common.collect.ImmutableList) tracker.r));
                collector.R(eventTime, 1006, new r1.k_2(eventTime, streamIndex, startMs, endMs));
                return;
        }
    }

    public DelayedTask2(g2.b_2 owner, int streamIndex, long startMs, long endMs) {
        this.kind = 1;
        this.target = owner;
        this.streamIndex = streamIndex;
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
