// Stand-in for androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist (made-up name app.playlist.MainPlaylist), wrapping the real one.
package app.playlist;

import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist;

public final class MainPlaylist {
    public final HlsMultivariantPlaylist r;

    public MainPlaylist(HlsMultivariantPlaylist r) { this.r = r; }
}
