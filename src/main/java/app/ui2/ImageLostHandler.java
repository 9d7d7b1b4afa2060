/*
 * Receives a lost image URL for a StreamController. It acts only when the controller still has the
 * sessionId and cutCount captured at construction and its cancelled flag is set, so late callbacks
 * from an earlier attempt do nothing. On a match it logs the loss. Unless catcherName is
 * non-empty, it also stops the player, resets the step timing, counts a cut, marks a retry,
 * reports the loading state and passes the URL to onStepFailed. It returns g7.n_2.a in every case.
 */
package app.ui2;

import android.os.SystemClock;

import java.util.List;

public final class ImageLostHandler implements t7.l_2 {
    public final StreamController owner;
    public final int expectedId;
    public final int expectedIndex;

    public ImageLostHandler(StreamController streamController, int expectedId, int expectedIndex) {
        this.owner = streamController;
        this.expectedId = expectedId;
        this.expectedIndex = expectedIndex;
    }

    @Override
    public final Object a(Object obj) {
        ChannelOption catalogItem;
        String url = (String) obj;
        StreamController streamController = this.owner;
        int sessionId = streamController.sessionId;
        // If sessionId or cutCount has moved past the captured values, the event belongs to an
        // earlier attempt and is ignored.
        if (this.expectedId == sessionId && this.expectedIndex == streamController.cutCount && streamController.cancelled) {
            List plan = streamController.plan;
            // A null item at currentIndex in the plan skips everything, including the log line.
            catalogItem = (ChannelOption) h7.i_2.p0(streamController.currentIndex, plan);
            if (catalogItem != null) {
                String str = catalogItem.label;
                // With a non-empty catcherName the loss is only logged, and the current option
                // stays in place.
                if (streamController.catcherName.length() > 0) {
                    streamController.log3("IMAGEN PERDIDA en " + str + ": " + url + " → el Catador no cambia");
                } else {
                    streamController.log3("IMAGEN PERDIDA en " + str + ": " + url + " → a otra opción");
                    q1.y_2 exoPlayer = streamController.exoPlayer;
                    if (exoPlayer != null) {
                        exoPlayer.b0();
                    }
                    // State is reset before onStepFailed, so the next step starts with cancelled
                    // cleared, a fresh lastAdvanceMs and zero stepDurationMs.
                    streamController.cancelled = false;
                    streamController.lastAdvanceMs = SystemClock.uptimeMillis();
                    streamController.stepDurationMs = 0L;
                    streamController.totalCuts++;
                    streamController.retrying = true;
                    streamController.probeRunner.d();
                    streamController.statusListener.h(PlayerState2.CARGANDO, str);
                    streamController.onStepFailed(url);
                }
            }
        }
        return g7.n_2.a;
    }
}
