// Stand-in for androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist (R8 name x1.i_2), wrapping the real one.
package x1;

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import java.util.ArrayList;
import java.util.List;

public final class i_2 {
    public final HlsMediaPlaylist playlist;
    public final List r;
    public final long k, u, m, h;
    public final int j;
    public final boolean o;

    public i_2(HlsMediaPlaylist p) {
        playlist = p;
        ArrayList segments = new ArrayList();
        for (HlsMediaPlaylist.Segment s : p.segments) segments.add(new f_2(s));
        r = segments;
        k = p.mediaSequence; u = p.durationUs; m = p.targetDurationUs; h = p.startOffsetUs; j = p.discontinuitySequence; o = p.hasEndTag;
    }
}
