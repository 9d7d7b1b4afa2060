// Stand-in for androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory (made-up name app.playlist.ParserFactory), bridged to the real one.
package app.playlist;

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory;
import androidx.media3.exoplayer.upstream.ParsingLoadable;

public interface ParserFactory extends HlsPlaylistParserFactory {
    app.loading.ResponseParser createParser(MainPlaylist multivariant, TrackPlaylist previous);
    app.loading.ResponseParser createReader();

    @Override default ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser() { return createReader(); }
    @Override default ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser(HlsMultivariantPlaylist multivariant, HlsMediaPlaylist previous) {
        return createParser(new MainPlaylist(multivariant), previous == null ? null : new TrackPlaylist(previous));
    }
}
