// Stand-in for androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist.SegmentBase (R8 name x1.g_2), wrapping the real one.
package x1;

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;

public class g_2 {
    public final HlsMediaPlaylist.SegmentBase base;
    public final String n;
    public final long p;

    g_2(HlsMediaPlaylist.SegmentBase base) { this.base = base; n = base.url; p = base.durationUs; }
}
