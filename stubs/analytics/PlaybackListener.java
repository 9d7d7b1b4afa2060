// Stand-in for androidx.media3.exoplayer.analytics.AnalyticsListener's first-frame callback (made-up name analytics.PlaybackListener), bridged from the real one.
package analytics;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public interface PlaybackListener extends AnalyticsListener {
    /** R8 kept the real EventTime here; inside implementors EventTime is the inherited AnalyticsListener.EventTime. */
    void onFirstFrame(AnalyticsListener.EventTime t, Object output, long renderTimeMs);

    @Override default void onRenderedFirstFrame(AnalyticsListener.EventTime t, Object output, long renderTimeMs) { onFirstFrame(t, output, renderTimeMs); }
}
