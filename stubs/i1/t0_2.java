// Stand-in for androidx.media3.common.Timeline (R8 name i1.t0_2), wrapping the real one.
package i1;

import androidx.media3.common.Timeline;

public final class t0_2 {
    public final Timeline r;

    public t0_2(Timeline r) { this.r = r; }

    public boolean p() { return r.isEmpty(); }
    public s0_2 m(int windowIndex, s0_2 window, long defaultPositionProjectionUs) { r.getWindow(windowIndex, window.r, defaultPositionProjectionUs); return window.sync(); }
    public r0_2 f(int periodIndex, r0_2 period, boolean setIds) { r.getPeriod(periodIndex, period.r, setIds); return period.sync(); }
    public Object l(int periodIndex) { return r.getUidOfPeriod(periodIndex); }
    public int b(Object uid) { return r.getIndexOfPeriod(uid); }
}
