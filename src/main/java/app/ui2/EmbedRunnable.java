package app.ui2;

/**
 * Timed tasks of an {@link EmbedPlayer}: kind 0 is the load limit ({@code motor.incrustado_tope_ms}),
 * which gives up when the video has not started by then; kind 1 gives up after a page error. Both
 * do nothing once the player was released.
 */
public final class EmbedRunnable implements Runnable {
    public final EmbedPlayer player;
    public final int kind;

    public EmbedRunnable(EmbedPlayer player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (player.webView == null) return;
        if (kind == 0 && player.ready) return;
        player.release();
        ((PlayerCallbacks) player.callbacks).onError(kind == 0 ? "youtube_tope" : "youtube_error");
    }
}
