// Stand-in for androidx.media3.common.util.UriUtil and Assertions (made-up name media.MediaUtil).
package media;

import android.net.Uri;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.UriUtil;

public final class MediaUtil {
    private MediaUtil() {}

    public static Uri resolveUri(String baseUri, String referenceUri) { return UriUtil.resolveToUri(baseUri, referenceUri); }
    public static <T> T checkNotNull(Object errorMessage, T reference) { return Assertions.checkStateNotNull(reference, errorMessage); }
}
