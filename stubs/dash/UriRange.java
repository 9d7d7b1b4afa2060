// Stand-in for androidx.media3.exoplayer.dash.manifest.RangedUri (made-up name dash.UriRange), wrapping the real one.
package dash;

import androidx.media3.exoplayer.dash.manifest.RangedUri;

public final class UriRange {
    public final RangedUri r;
    /** referenceUri: resolving against an empty base gives it back. */
    public final String referencePath;
    public final long start, length;

    public UriRange(RangedUri r) { this.r = r; referencePath = r.resolveUriString(""); start = r.start; length = r.length; }
}
