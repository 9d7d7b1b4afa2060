// Stand-in for androidx.media3.common.TrackSelectionOverride (R8 name i1.v0_2), wrapping the real one.
package i1;

import androidx.media3.common.TrackSelectionOverride;
import java.util.List;

public final class v0_2 {
    public final TrackSelectionOverride r;
    public final u0_2 a;
    public final List b;

    public v0_2(u0_2 group, List trackIndices) {
        this.r = new TrackSelectionOverride(group.r, trackIndices);
        this.a = group;
        this.b = r.trackIndices;
    }
}
