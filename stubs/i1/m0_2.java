// Stand-in for androidx.media3.common.Player.Listener (R8 name i1.m0_2): the obfuscated callbacks, bridged from the real ones.
package i1;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;

public interface m0_2 extends Player.Listener {
    default void B(int state) {}
    default void C(PlaybackException error) {}
    default void d(a1_2 tracks) {}
    default void o(int reason, n0_2 oldPosition, n0_2 newPosition) {}
    default void v(float volume) {}

    @Override default void onPlaybackStateChanged(int state) { B(state); }
    @Override default void onPlayerError(PlaybackException error) { C(error); }
    @Override default void onTracksChanged(Tracks tracks) { d(new a1_2(tracks)); }
    @Override default void onPositionDiscontinuity(Player.PositionInfo o, Player.PositionInfo n, int reason) { o(reason, new n0_2(o), new n0_2(n)); }
    @Override default void onVolumeChanged(float volume) { v(volume); }
}
