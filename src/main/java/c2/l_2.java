package c2;

import android.net.Uri;

import androidx.media3.exoplayer.hls.playlist.HlsPlaylist;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import app.loading.ResponseParser;
import app.playlist.PlaylistReader;
import app.ui2.PlaylistParser;
import text.MatchResultHolder;

/**
 * R8-merged playlist parser wrapper (owner, kind, inner), by kind:
 * 4: PlaylistParser's HLS parser. A live media playlist (TARGETDURATION, no ENDLIST) is held back
 * from the live edge by at least what the owner's loader supplies (a Number of ms; null or 0 leaves
 * the playlist as it is): its HOLD-BACK is raised to that, or one is added when the default hold
 * back (3 target durations) is shorter. The inner reader then parses the text.
 */
public final class l_2 implements ResponseParser {
    public final Object owner;
    public final int kind;
    public final Object inner;

    public l_2(Object owner, int kind, Object inner) {
        this.owner = owner;
        this.kind = kind;
        this.inner = inner;
    }

    @Override
    public HlsPlaylist parse(Uri uri, InputStream inputStream) throws IOException {
        if (kind != 4) {
            throw new IllegalStateException("c2.l_2: kind " + kind + " has no block");
        }
        PlaylistParser parser = (PlaylistParser) owner;
        PlaylistReader reader = (PlaylistReader) inner;
        Object wished = parser.loader.invoke();
        long wishedMs = wished instanceof Number ? ((Number) wished).longValue() : 0L;
        if (wishedMs <= 0L) {
            return reader.parse(uri, inputStream);
        }
        String text = readAll(inputStream);
        return reader.parse(uri, new ByteArrayInputStream(holdBack(text, wishedMs).getBytes(StandardCharsets.UTF_8)));
    }

    /** The playlist with a HOLD-BACK of at least {@code wishedMs}; other playlists come back unchanged. */
    public static String holdBack(String text, long wishedMs) {
        MatchResultHolder target = PlaylistParser.targetDurationPattern.find(text);
        if (target == null || text.contains("#EXT-X-ENDLIST")) {
            return text;
        }
        double wished = wishedMs / 1000.0;
        String value = String.format(Locale.ROOT, "%.3f", wished);
        MatchResultHolder current = PlaylistParser.holdBackPattern.find(text);
        if (current != null) {
            double seconds;
            try {
                seconds = Double.parseDouble(current.real.getGroupValues().get(1));
            } catch (NumberFormatException e) {
                seconds = 0.0;
            }
            if (seconds >= wished) {
                return text;
            }
            kotlin.text.MatchResult m = current.real;
            kotlin.ranges.IntRange group = m.getGroups().get(1).getRange();
            return text.substring(0, group.getFirst()) + value + text.substring(group.getLast() + 1);
        }
        // Without HOLD-BACK the player keeps 3 target durations from the edge.
        if (Long.parseLong(target.real.getGroupValues().get(1)) * 3000L >= wishedMs) {
            return text;
        }
        int control = text.indexOf("#EXT-X-SERVER-CONTROL:");
        if (control >= 0) {
            int end = lineEnd(text, control);
            return text.substring(0, end) + ",HOLD-BACK=" + value + text.substring(end);
        }
        int end = lineEnd(text, target.real.getRange().getFirst());
        return text.substring(0, end) + "\n#EXT-X-SERVER-CONTROL:HOLD-BACK=" + value + text.substring(end);
    }

    private static int lineEnd(String text, int from) {
        int end = from;
        while (end < text.length() && text.charAt(end) != '\n' && text.charAt(end) != '\r') {
            end++;
        }
        return end;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
