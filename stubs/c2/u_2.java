// Stand-in for androidx.media3.exoplayer.source.LoadEventInfo (R8 name c2.u_2), wrapping the real one.
package c2;

import android.net.Uri;
import androidx.media3.exoplayer.source.LoadEventInfo;

public final class u_2 {
    public final LoadEventInfo r;
    public final Uri a;
    public final long b, c;

    public u_2(LoadEventInfo r) { this.r = r; a = r.uri; b = r.loadDurationMs; c = r.bytesLoaded; }
}
