// Stand-in for androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector (R8 name r1.m_2): the real collector, installed by player.PlayerBuilder.
package r1;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public class m_2 extends DefaultAnalyticsCollector {
    public m_2(Clock clock) { super(clock); }

    /** An EventTime for the current player media period (the reading period's one is private). */
    public a_2 Q() { return new a_2(generateCurrentPlayerMediaPeriodEventTime()); }
    public void R(a_2 eventTime, int eventFlag, l1.g_2<AnalyticsListener> event) { sendEvent(eventTime.r, eventFlag, event); }
    public void H(int windowIndex, c2.d0_2 mediaPeriodId, int state) { onDrmSessionAcquired(windowIndex, mediaPeriodId == null ? null : mediaPeriodId.r, state); }
    public void I(int windowIndex, c2.d0_2 mediaPeriodId, Exception error) { onDrmSessionManagerError(windowIndex, mediaPeriodId == null ? null : mediaPeriodId.r, error); }
}
