package app.ui2;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import player.PlayerListenerSet;

/**
 * A player attached to a black-box session (BlackBoxLogger.attachPlayer): notes the attach number
 * and gap, then logs state changes and errors of the player into the session.
 */
public final class PlayerAttachment implements Player.Listener {
    public final BlackBoxLogger logger;
    public final PlayerListenerSet player;
    public final int number;
    public final long gapMs;

    public PlayerAttachment(BlackBoxLogger logger, PlayerListenerSet player, int number, long gapMs) {
        this.logger = logger;
        this.player = player;
        this.number = number;
        this.gapMs = gapMs;
        logger.addLine("REPRODUCTOR n.º " + number + (gapMs >= 0 ? ", " + gapMs + " ms tras el anterior" : ""), number > 1);
        player.addListener(this);
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        this.logger.addLine("reproductor " + Logger.stateName(state), false);
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        this.logger.addLine("error del reproductor: " + error.getErrorCodeName() + " " + Logger.describe(error), true);
    }
}
