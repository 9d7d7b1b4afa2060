// Stand-in for DefaultAnalyticsCollector's dropped-frames event (R8 lambda h3.m_2, event 1018).
package h3;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class m_2 implements l1.g_2<AnalyticsListener> {
    final r1.a_2 eventTime;
    final int droppedFrames;
    final long elapsedMs;

    public m_2(r1.a_2 eventTime, int droppedFrames, long elapsedMs) { this.eventTime = eventTime; this.droppedFrames = droppedFrames; this.elapsedMs = elapsedMs; }

    @Override public void a(AnalyticsListener listener) { listener.onDroppedVideoFrames(eventTime.r, droppedFrames, elapsedMs); }
}
