// Stand-in for androidx.media3.common.util.Util.SDK_INT (made-up name media.MediaDefaults).
package media;

import androidx.media3.common.util.Util;

public final class MediaDefaults {
    public static final int LEVEL = Util.SDK_INT;

    private MediaDefaults() {}
}
