// Stand-in for androidx.media3.common.Player.Listener as a cue listener (made-up name player.CueListener).
package player;

import androidx.media3.common.Player;

public interface CueListener extends Player.Listener {}
