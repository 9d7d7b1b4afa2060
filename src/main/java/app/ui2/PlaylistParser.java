/*
 * Parser factory for HLS playlists that wraps each PlaylistReader, built from its own arguments or
 * taken from a DefaultParserFactory, together with this object.
 */
package app.ui2;

import functions.Supplier;
import app.loading.ResponseParser;
import app.parsing.DefaultParserFactory;
import app.playlist.MainPlaylist;
import app.playlist.ParserFactory;
import app.playlist.PlaylistReader;
import app.playlist.TrackPlaylist;
import text.TextPattern;

public final class PlaylistParser implements ParserFactory {
    public static final TextPattern targetDurationPattern = new TextPattern("#EXT-X-TARGETDURATION:\\s*(\\d+)");
    /**
     * Captures a decimal HOLD-BACK value; the lookbehind refuses a match right after a capital
     * letter or hyphen, so PART-HOLD-BACK=1.5 is skipped while HOLD-BACK=6.0 yields 6.0.
     */
    public static final TextPattern holdBackPattern = new TextPattern("(?<![A-Z-])HOLD-BACK=([\\d.]+)");

    public final DefaultParserFactory reader;

    public final Supplier loader;

    public PlaylistParser(Supplier loader) {
        this.loader = loader;
        this.reader = new DefaultParserFactory();
    }

    @Override
    public final ResponseParser createParser(MainPlaylist uri, TrackPlaylist playlist) {
        // Calling getClass makes a null uri throw here instead of later.
        uri.getClass();
        return new c2.l_2(this, 4, new PlaylistReader(uri, playlist));
    }

    @Override
    public final ResponseParser createReader() {
        ResponseParser child = this.reader.createReader();
        return new c2.l_2(this, 4, (PlaylistReader) child);
    }
}
