/*
 * Gives callers access to CanalActivity's player view through the b() callback, with behaviour
 * chosen by kind. Both kinds read playerView on every call instead of caching it, so they always
 * see the current view. When the view is null, u7.h.d is called with "video" and the call ends in
 * a throw.
 */
package app.ui2;

import androidx.media3.ui.PlayerView;

import com.dorvaro.mirror.CanalActivity;

/**
 * kind 0 returns the player view's player. Any other kind shows the controller again (restarting its hide timer) and returns
 * g7.n_2.a.
 */
public final class PlayerProvider implements t7.a_2 {
    public final int kind;
    public final CanalActivity activity;

    public PlayerProvider(CanalActivity canalActivity, int kind) {
        this.kind = kind;
        this.activity = canalActivity;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                PlayerView playerView = this.activity.playerView;
                if (playerView != null) {
                    return playerView.getPlayer();
                }
                u7.h.d("video");
                throw null;
            default:
                PlayerView playerView2 = this.activity.playerView;
                if (playerView2 != null) {
                    playerView2.showController();
                    return g7.n_2.a;
                }
                u7.h.d("video");
                throw null;
        }
    }
}
