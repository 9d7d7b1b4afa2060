// Stand-in for androidx.media3.common.Timeline.Period (R8 name i1.r0_2), wrapping the real one.
package i1;

import androidx.media3.common.Timeline;

public final class r0_2 {
    public final Timeline.Period r = new Timeline.Period();
    public long e;

    r0_2 sync() { e = r.getPositionInWindowUs(); return this; }

    public int b(long positionUs) { return r.getAdGroupIndexAfterPositionUs(positionUs); }
}
