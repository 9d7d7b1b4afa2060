// Stand-in for androidx.media3.common.Player.PositionInfo (R8 name i1.n0_2), wrapping the real one.
package i1;

import androidx.media3.common.Player;

public final class n0_2 {
    public final Player.PositionInfo r;
    public final long f;

    public n0_2(Player.PositionInfo r) { this.r = r; this.f = r.positionMs; }
}
