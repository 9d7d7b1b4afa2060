/*
 * Runs a delayed check on one StreamController session, and which constructor is used decides the
 * check. Each run first compares the captured generation and attempt with the controller's current
 * values and does nothing if either has changed, so a run left over from an earlier session or
 * retry has no effect. Kind 0 fails the session when no image has been shown by then. Kind 1 logs
 * frame counters, buffer and distance to live for the given player.
 */
package app.ui2;

public final class PlaybackStatusReporter implements Runnable {

    /**
     * 0 means the no-image deadline and 1 means the frame report; each constructor sets its own
     * value.
     */
    public final int kind;
    public final int generation;
    public final StreamController controller;
    public final int attempt;
    /**
     * Only appears in log text, in whole seconds: 12500 prints as 12.
     */
    public final long delayMs;
    /**
     * Holds the label for kind 0 and the player for kind 1, and run casts it according to kind.
     */
    public final Object payload;

    public PlaybackStatusReporter(int generation, StreamController controller, int attempt, long delayMs, String label) {
        this.kind = 0;
        this.generation = generation;
        this.controller = controller;
        this.attempt = attempt;
        this.delayMs = delayMs;
        this.payload = label;
    }

    public PlaybackStatusReporter(int generation, StreamController controller, int attempt, q1.y_2 player, long delayMs) {
        this.kind = 1;
        this.generation = generation;
        this.controller = controller;
        this.attempt = attempt;
        this.payload = player;
        this.delayMs = delayMs;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                StreamController streamController = controller;
                String label = (String) payload;
                if (generation == streamController.generation && attempt == streamController.attempt && !streamController.imageShown) {
                    streamController.log3("CARRERA reintento sin imagen al tope de " + (delayMs / 1000) + " s → aviso");
                    kotlinx.coroutines.Job retryJob = streamController.retryJob;
                    if (retryJob != null) {
                        d8.b0_2.d(retryJob);
                    }
                    // timedOut is set before failSession is called, so the flag is already true
                    // during the failure handling.
                    streamController.timedOut = true;
                    // The failure message is the label followed by a fixed suffix.
                    streamController.failSession(label.concat(" no dio imagen a tiempo"));
                }
                return;
            }
            default: {
                StreamController streamController = controller;
                q1.y_2 player = (q1.y_2) payload;
                if (generation == streamController.generation && attempt == streamController.attempt) {
                    player.h0();
                    q1.f_2 counters = player.Y();
                    if (counters != null) {
                        // Acts as a memory barrier so the counters read below are current.
                        synchronized (counters) {
                        }
                        long liveOffset = player.n();
                        Long liveOffsetValue = Long.valueOf(liveOffset);
                        // Media3's unset-time sentinel (Long.MIN_VALUE + 1) means there is no live
                        // offset, so the distance-to-live text is left out.
                        if (liveOffset == -9223372036854775807L) {
                            liveOffsetValue = null;
                        }
                        String liveText = "";
                        if (liveOffsetValue != null) {
                            liveText = ", a " + (liveOffsetValue.longValue() / 1000) + " s del directo";
                        }
                        // The buffer figure is the difference of two player positions divided by
                        // 1000 and truncated, so 2999 ms prints as 2.
                        streamController.log3("CUADROS +" + (delayMs / 1000) + "s: pintados " + counters.e + ", perdidos " + counters.g + " (seguidos " + counters.i + "), saltados " + counters.f + " · cojín " + ((player.i() - player.p()) / 1000) + " s" + liveText);
                    }
                }
                return;
            }
        }
    }
}
