// Stand-in for androidx.media3.exoplayer.ExoPlayerImpl (made-up name playback.PlayerListenerSet).
package playback;

import androidx.media3.exoplayer.ExoPlayer;

public class PlayerListenerSet extends player.PlayerCore {
    public PlayerListenerSet(ExoPlayer exo) { super(exo); }
}
