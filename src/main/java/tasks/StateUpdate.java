package tasks;

import android.os.Handler;

import androidx.core.os.HandlerCompat;

import app.ui2.EmbedPlayer;
import app.ui2.YoutubeStatusRunnable;

/**
 * R8-merged Runnable group (state, kind, target), by kind:
 * 4: WebBridge.estado on the embedded player's thread: a YouTube player state (-1 unstarted,
 * 0 ended, 1 playing, 2 paused, 3 buffering, 5 cued) moves the player's checks. Playing marks it
 * ready (the load limit then lets it be) and drops pending stall checks; ended gives up at once;
 * paused or buffering after it played schedules a YoutubeStatusRunnable that gives up unless
 * playing comes back first.
 */
public final class StateUpdate implements Runnable {
    /** How long a paused player may stay paused before it counts as stopped. */
    static final long PAUSED_LIMIT_MS = 10000L;
    /** How long a playing embed may buffer before it counts as giving no picture. */
    static final long BUFFERING_LIMIT_MS = 15000L;

    public final int state;
    public final int kind;
    public final Object target;

    public StateUpdate(int state, int kind, Object target) {
        this.state = state;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind != 4) {
            throw new IllegalStateException("StateUpdate: kind " + kind + " has no block");
        }
        EmbedPlayer player = (EmbedPlayer) target;
        // A state that arrives after release() finds no web view and changes nothing.
        if (player.webView == null) return;
        Handler handler = (Handler) player.handler;
        // The stall checks are posted with the player as token, so only they are removed here.
        handler.removeCallbacksAndMessages(player);
        switch (state) {
            case 1:
                player.ready = true;
                handler.removeCallbacks((Runnable) player.timeoutTask);
                return;
            case 0:
                new YoutubeStatusRunnable(player, 1).run();
                return;
            case 2:
                if (player.ready) {
                    HandlerCompat.postDelayed(handler, new YoutubeStatusRunnable(player, 1), player, PAUSED_LIMIT_MS);
                }
                return;
            case 3:
                if (player.ready) {
                    HandlerCompat.postDelayed(handler, new YoutubeStatusRunnable(player, 0), player, BUFFERING_LIMIT_MS);
                }
                return;
            default:
                return;
        }
    }
}
