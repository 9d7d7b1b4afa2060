/*
 * Gives two kinds of host the same overlay and pause operations: kind 0 drives a StreamController
 * and any other kind drives a PlayerActivity. On pause, setPaused calls a0(0.0f). When checkData
 * is set and x() is not 1, it also calls b0() and raises a host flag. On resume it calls a0 again
 * and, if the flag was raised, clears it and calls P, H and V(true).
 */
package app.ui2;

import android.widget.FrameLayout;

import androidx.media3.ui.PlayerView;

import com.dorvaro.mirror.PlayerActivity;

public final class PlayerBridge {

    public final int kind;

    public final Object host;

    public PlayerBridge(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Kind 0 expects a StreamController host and any other kind a PlayerActivity host. A mismatch
     * throws ClassCastException.
     */
    public final FrameLayout getOverlay() {
        switch (this.kind) {
            case 0:
                return ((StreamController) this.host).playerView.getOverlayFrameLayout();
            default:
                PlayerView playerView2 = ((PlayerActivity) this.host).playerView;
                if (playerView2 != null) {
                    return playerView2.getOverlayFrameLayout();
                }
                // With playerView unset, u7.h.d is called and throw null follows, so a null
                // overlay is never returned.
                u7.h.d("playerView");
                throw null;
        }
    }

    public final void setPaused(boolean paused, boolean checkData) {
        switch (this.kind) {
            case 0:
                StreamController catalogState = (StreamController) this.host;
                boolean wasInBackground = catalogState.inBackground;
                catalogState.inBackground = paused;
                // updateScreenLock runs only when inBackground actually changes value.
                if (wasInBackground != paused) {
                    catalogState.updateScreenLock();
                }
                EmbedPlayer embedPlayer = catalogState.overlayHandle;
                if (embedPlayer != null) {
                    // The embed player stays muted while paused or while visible is set.
                    embedPlayer.setMuted(paused || catalogState.visible);
                }
                q1.y_2 exoPlayer = catalogState.exoPlayer;
                if (exoPlayer != null) {
                    if (paused) {
                        exoPlayer.a0(0.0f);
                        if (checkData && exoPlayer.x() != 1) {
                            // The probe runner is cancelled before b0 is called.
                            catalogState.probeRunner.cancel();
                            exoPlayer.b0();
                            // wasSeen records the stop so that the next resume knows to call P, H
                            // and V(true). The flag, not the pause itself, triggers that.
                            catalogState.wasSeen = true;
                            catalogState.log3("PAUSA: señal parada (datos móviles)");
                        }
                        break;
                    } else {
                        // On resume, a0 gets 0.0f while visible is set, matching the mute rule for
                        // the embed player.
                        exoPlayer.a0(!catalogState.visible ? 1.0f : 0.0f);
                        if (catalogState.wasSeen) {
                            catalogState.wasSeen = false;
                            catalogState.log3("PAUSA: vuelve la señal");
                            exoPlayer.P();
                            exoPlayer.H();
                            exoPlayer.V(true);
                            break;
                        }
                    }
                }
                break;
            default:
                // Same steps without the screen lock, embed player or probe; resume always passes
                // 1.0f, and the flag is hasAudio.
                PlayerActivity playerActivity = (PlayerActivity) this.host;
                q1.y_2 player = playerActivity.player;
                if (player != null) {
                    if (paused) {
                        player.a0(0.0f);
                        if (checkData && player.x() != 1) {
                            player.b0();
                            playerActivity.hasAudio = true;
                            playerActivity.log2("PAUSA: señal parada");
                        }
                    } else {
                        player.a0(1.0f);
                        if (playerActivity.hasAudio) {
                            playerActivity.hasAudio = false;
                            playerActivity.log2("PAUSA: vuelve la señal");
                            player.P();
                            player.H();
                            player.V(true);
                        }
                    }
                }
                break;
        }
    }
}
