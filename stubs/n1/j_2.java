// Stand-in for androidx.media3.datasource.DataSpec (R8 name n1.j_2), wrapping the real one.
package n1;

import android.net.Uri;
import androidx.media3.datasource.DataSpec;

public final class j_2 {
    public final DataSpec r;
    public final Uri a;
    public final long e;

    public j_2(DataSpec r) { this.r = r; a = r.uri; e = r.position; }

    public static j_2 of(DataSpec r) { return r == null ? null : new j_2(r); }

    public i_2 a() { return new i_2(r); }
}
