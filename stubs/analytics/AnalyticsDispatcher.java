// Stand-in for androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector (made-up name analytics.AnalyticsDispatcher): the collector player.PlayerBuilder installs.
package analytics;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public class AnalyticsDispatcher extends r1.m_2 {
    public AnalyticsDispatcher(Clock clock) { super(clock); }

    public EventStamp currentEventTime() { return new EventStamp(Q().r); }
    public void dispatch(EventStamp eventTime, int eventFlag, l1.g_2<AnalyticsListener> event) { R(new r1.a_2(eventTime.r), eventFlag, event); }
}
