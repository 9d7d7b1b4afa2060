// Stand-in for androidx.media3.exoplayer.source.LoadEventInfo (made-up name mediasource.DataSpec), wrapping the real one.
package mediasource;

import androidx.media3.exoplayer.source.LoadEventInfo;

public final class DataSpec {
    public final LoadEventInfo r;
    public final long bytesLoaded;

    public DataSpec(LoadEventInfo r) { this.r = r; this.bytesLoaded = r.bytesLoaded; }
}
