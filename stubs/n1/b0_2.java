// Stand-in for androidx.media3.datasource.TransferListener (R8 name n1.b0_2), wrapping the real one.
package n1;

import androidx.media3.datasource.TransferListener;

public final class b0_2 {
    public final TransferListener r;

    public b0_2(TransferListener r) { this.r = r; }
}
