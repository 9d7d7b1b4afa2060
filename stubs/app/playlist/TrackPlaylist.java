// Stand-in for androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist (made-up name app.playlist.TrackPlaylist), wrapping the real one (null for none).
package app.playlist;

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;

public final class TrackPlaylist {
    public final HlsMediaPlaylist r;

    public TrackPlaylist(HlsMediaPlaylist r) { this.r = r; }
}
