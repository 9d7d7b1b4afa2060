// Stand-in for androidx.media3.exoplayer.dash.manifest.Representation (made-up name dash.StreamRepresentation), wrapping the real one.
package dash;

import androidx.media3.exoplayer.dash.manifest.BaseUrl;
import androidx.media3.exoplayer.dash.manifest.Representation;
import java.util.ArrayList;
import java.util.List;

public final class StreamRepresentation {
    public final Representation r;
    public final List baseUrls;

    public StreamRepresentation(Representation r) {
        this.r = r;
        ArrayList urls = new ArrayList();
        for (BaseUrl url : r.baseUrls) urls.add(new BaseAddress(url));
        baseUrls = urls;
    }

    public String cacheKey() { return r.getCacheKey(); }
}
