// Stand-in for androidx.media3.datasource.DataSpec.Builder (R8 name n1.i_2): position (b) and length (d) are set as fields, then d() builds.
package n1;

import androidx.media3.datasource.DataSpec;

public final class i_2 {
    public final DataSpec.Builder r;
    public long b, d;

    i_2(DataSpec spec) { r = spec.buildUpon(); b = spec.position; d = spec.length; }

    public j_2 d() { return new j_2(r.setPosition(b).setLength(d).build()); }
}
