// Stand-in for DefaultAnalyticsCollector's decoder-initialized events (made-up name analytics.DecoderInitEvent): kind 1 video (1016), kind 0 audio (1008).
package analytics;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class DecoderInitEvent implements l1.g_2<AnalyticsListener> {
    final EventStamp eventTime;
    final String decoderName;
    final long initializedTimestampMs, initializationDurationMs;
    final int kind;

    public DecoderInitEvent(EventStamp eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs, int kind) {
        this.eventTime = eventTime; this.decoderName = decoderName; this.initializedTimestampMs = initializedTimestampMs; this.initializationDurationMs = initializationDurationMs; this.kind = kind;
    }

    @Override public void a(AnalyticsListener listener) {
        if (kind == 1) listener.onVideoDecoderInitialized(eventTime.r, decoderName, initializedTimestampMs, initializationDurationMs);
        else listener.onAudioDecoderInitialized(eventTime.r, decoderName, initializedTimestampMs, initializationDurationMs);
    }
}
