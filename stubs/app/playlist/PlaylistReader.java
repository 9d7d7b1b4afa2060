// Stand-in for androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser (made-up name app.playlist.PlaylistReader), forwarding to the real one.
package app.playlist;

import android.net.Uri;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser;
import java.io.IOException;
import java.io.InputStream;

public final class PlaylistReader implements app.loading.ResponseParser {
    public final HlsPlaylistParser r;

    public PlaylistReader() { r = new HlsPlaylistParser(); }
    public PlaylistReader(MainPlaylist multivariant, TrackPlaylist previous) { r = new HlsPlaylistParser(multivariant.r, previous == null ? null : previous.r); }

    @Override public HlsPlaylist parse(Uri uri, InputStream inputStream) throws IOException { return r.parse(uri, inputStream); }
}
