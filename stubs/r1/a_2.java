// Stand-in for androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime (R8 name r1.a_2), wrapping the real one.
package r1;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class a_2 {
    public final AnalyticsListener.EventTime r;

    public a_2(AnalyticsListener.EventTime r) { this.r = r; }
}
