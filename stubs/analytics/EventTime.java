// Stand-in for androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime (made-up name analytics.EventTime), wrapping the real one.
package analytics;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class EventTime {
    public final AnalyticsListener.EventTime r;

    public EventTime(AnalyticsListener.EventTime r) { this.r = r; }
}
