/*
 * Listener wrapping an optional DelayedReadyListener. On i it stamps PlaybackFallback.chipOkAt,
 * unless the state is in fallback, and then forwards the call. On z it cancels everything pending
 * on the delegate's handler.
 */
package app.ui2;

import android.os.SystemClock;

public final class PlaybackListener implements r1.b_2 {
    public final PlaybackState state;
    public final DelayedReadyListener delegate;

    public PlaybackListener(PlaybackState state, DelayedReadyListener delayedReadyListener) {
        this.state = state;
        this.delegate = delayedReadyListener;
    }

    @Override
    public final void i(r1.a_2 eventTime, Object output, long renderTimeMs) {
        if (!this.state.fallback) {
            PlaybackFallback.chipOkAt = SystemClock.elapsedRealtime();
        }
        DelayedReadyListener delayedReadyListener = this.delegate;
        if (delayedReadyListener != null) {
            delayedReadyListener.i(eventTime, output, renderTimeMs);
        }
    }

    @Override
    public final void z(r1.a_2 eventTime) {
        DelayedReadyListener delayedReadyListener = this.delegate;
        if (delayedReadyListener != null) {
            // A null token removes all callbacks and messages on that handler, not just one.
            delayedReadyListener.handler.removeCallbacksAndMessages(null);
        }
    }
}
