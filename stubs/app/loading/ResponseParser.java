// Stand-in for androidx.media3.exoplayer.upstream.ParsingLoadable.Parser of HLS playlists (made-up name app.loading.ResponseParser).
package app.loading;

import androidx.media3.exoplayer.hls.playlist.HlsPlaylist;
import androidx.media3.exoplayer.upstream.ParsingLoadable;

public interface ResponseParser extends ParsingLoadable.Parser<HlsPlaylist> {}
