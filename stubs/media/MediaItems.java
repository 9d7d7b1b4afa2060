// Stand-in for androidx.media3.common.MediaItem's factory (made-up name media.MediaItems).
package media;

import androidx.media3.common.MediaItem;

public final class MediaItems {
    private MediaItems() {}

    public static MediaItem fromUri(String uri) { return MediaItem.fromUri(uri); }
}
