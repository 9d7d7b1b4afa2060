// Stand-in for DefaultAnalyticsCollector's bandwidth-estimate event (R8 lambda r1.k_2, event 1006).
package r1;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class k_2 implements l1.g_2<AnalyticsListener> {
    final a_2 eventTime;
    final int totalLoadTimeMs;
    final long totalBytesLoaded, bitrateEstimate;

    public k_2(a_2 eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) { this.eventTime = eventTime; this.totalLoadTimeMs = totalLoadTimeMs; this.totalBytesLoaded = totalBytesLoaded; this.bitrateEstimate = bitrateEstimate; }

    @Override public void a(AnalyticsListener listener) { listener.onBandwidthEstimate(eventTime.r, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate); }
}
