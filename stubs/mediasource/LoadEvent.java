// Stand-in for androidx.media3.exoplayer.source.MediaLoadData (made-up name mediasource.LoadEvent), wrapping the real one.
package mediasource;

import androidx.media3.exoplayer.source.MediaLoadData;

public final class LoadEvent {
    public final MediaLoadData r;

    public LoadEvent(MediaLoadData r) { this.r = r; }
}
