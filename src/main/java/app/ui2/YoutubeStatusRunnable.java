/*
 * Runs one check on an EmbedPlayer. If the player still has a WebView, it releases the player and
 * reports an error code to its callbacks; kind 0 sends "youtube_sin_imagen" and every other kind
 * sends "youtube_parado". With no WebView, nothing happens.
 */
package app.ui2;

public final class YoutubeStatusRunnable implements Runnable {
    public final EmbedPlayer player;
    public final int kind;

public YoutubeStatusRunnable(EmbedPlayer player, int kind) {
        this.kind = kind;
        this.player = player;
    }

@Override
    public final void run() {
        switch (this.kind) {
case 0: {
                if ((EmbedWebView) player.webView != null) {
                    player.release();
                    ((PlayerCallbacks) player.callbacks).onError("youtube_sin_imagen");
                }
                return;
            }
default: {
                if ((EmbedWebView) player.webView != null) {
                    player.release();
                    ((PlayerCallbacks) player.callbacks).onError("youtube_parado");
                }
                return;
            }
        }
    }
}
