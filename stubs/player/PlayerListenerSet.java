// Stand-in for androidx.media3.exoplayer.ExoPlayerImpl (made-up name player.PlayerListenerSet), as built by player.PlayerBuilder.
package player;

import android.os.Looper;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;
import java.util.ArrayList;
import java.util.List;

public class PlayerListenerSet extends playback.PlayerListenerSet {
    public final Looper looper;
    public final Listeners listeners = l;
    public final long seekBackMs = u, seekForwardMs = v;
    final MediaSource.Factory mediaSourceFactory;

    public PlayerListenerSet(ExoPlayer exo, MediaSource.Factory mediaSourceFactory) {
        super(exo);
        this.looper = exo.getApplicationLooper();
        this.mediaSourceFactory = mediaSourceFactory;
    }

    public void verifyThread() { h0(); }
    public long bufferedPosition() { return getBufferedPosition(); }
    public long currentPosition() { return getCurrentPosition(); }
    public int playbackState() { return getPlaybackState(); }

    /** BasePlayer.seekTo(mediaItemIndex, positionMs, seekCommand, isRepeatingCurrentItem) without the command. */
    public void seekTo(int mediaItemIndex, long positionMs, boolean isRepeatingCurrentItem) { seekTo(mediaItemIndex, positionMs); }

    /** ExoPlayerImpl.createMediaSources, through the factory the player was built with. */
    public ArrayList createMediaSources(List mediaItems) {
        ArrayList sources = new ArrayList();
        for (Object item : mediaItems) sources.add(mediaSourceFactory.createMediaSource((MediaItem) item));
        return sources;
    }

    /** ExoPlayerImpl.setMediaSourcesInternal. */
    public void setMediaSources(List sources, int startIndex, long startPositionMs, boolean resetToDefaultPosition) {
        if (resetToDefaultPosition) setMediaSources(sources, true); else setMediaSources(sources, startIndex, startPositionMs);
    }

    /** ExoPlayerImpl.videoFormat. */
    public media.MediaSource videoSource() { return media.MediaSource.of(getVideoFormat()); }

    /** ExoPlayerImpl.videoDecoderCounters, brought up to date. */
    public DecoderStats videoDecoderCounters() { FrameStats s = videoStats(); return s == null ? null : new DecoderStats(s.r); }
}
