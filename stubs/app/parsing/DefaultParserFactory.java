// Stand-in for androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistParserFactory (made-up name app.parsing.DefaultParserFactory).
package app.parsing;

import app.playlist.PlaylistReader;

public final class DefaultParserFactory {
    public app.loading.ResponseParser createReader() { return new PlaylistReader(); }
}
