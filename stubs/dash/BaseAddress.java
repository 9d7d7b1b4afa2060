// Stand-in for androidx.media3.exoplayer.dash.manifest.BaseUrl (made-up name dash.BaseAddress), wrapping the real one.
package dash;

import androidx.media3.exoplayer.dash.manifest.BaseUrl;

public final class BaseAddress {
    public final BaseUrl r;
    public final String url;

    public BaseAddress(BaseUrl r) { this.r = r; url = r.url; }
}
