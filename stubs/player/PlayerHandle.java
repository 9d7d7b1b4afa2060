// Stand-in for androidx.media3.exoplayer.ExoPlayerImpl.ComponentListener (made-up name player.PlayerHandle): core is the player it serves.
package player;

public class PlayerHandle {
    public final PlayerCore core;

    public PlayerHandle(PlayerCore core) { this.core = core; }
}
