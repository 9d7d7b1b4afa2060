// Stand-in for androidx.media3.exoplayer.mediacodec.MediaCodecInfo (R8 name z1.m_2), wrapping the real one.
package z1;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;

public final class m_2 {
    public final MediaCodecInfo r;
    public final String a;

    public m_2(MediaCodecInfo r) { this.r = r; this.a = r.name; }
}
