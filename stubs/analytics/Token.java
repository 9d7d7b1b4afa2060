// Stand-in for androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime (made-up name analytics.Token), wrapping the real one.
package analytics;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class Token {
    public final AnalyticsListener.EventTime r;

    public Token(AnalyticsListener.EventTime r) { this.r = r; }
}
