// Stand-in for androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist.Segment (R8 name x1.f_2).
package x1;

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;

public final class f_2 extends g_2 {
    public f_2(HlsMediaPlaylist.Segment segment) { super(segment); }
}
