// Stand-in for androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime (made-up name analytics.EventStamp), wrapping the real one.
package analytics;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class EventStamp {
    public final AnalyticsListener.EventTime r;

    public EventStamp(AnalyticsListener.EventTime r) { this.r = r; }
}
