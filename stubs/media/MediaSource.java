// Stand-in for androidx.media3.common.Format (made-up name media.MediaSource: ExoPlayerImpl.videoFormat), wrapping the real one.
package media;

import androidx.media3.common.Format;

public final class MediaSource {
    public final Format r;

    public MediaSource(Format r) { this.r = r; }

    public static MediaSource of(Format f) { return f == null ? null : new MediaSource(f); }
}
