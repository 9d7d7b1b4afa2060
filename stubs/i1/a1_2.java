// Stand-in for androidx.media3.common.Tracks (R8 name i1.a1_2), wrapping the real one.
package i1;

import androidx.media3.common.Tracks;
import com.google.common.collect.ImmutableList;

public final class a1_2 {
    public final Tracks r;
    public final ImmutableList a;

    public a1_2(Tracks r) {
        this.r = r;
        ImmutableList.Builder groups = ImmutableList.builder();
        for (Tracks.Group g : r.getGroups()) groups.add(new z0_2(g));
        this.a = groups.build();
    }
}
