// Stand-in for DefaultAnalyticsCollector's input-format-changed events (R8 lambda group r1.g_2): kind 0 video (1017), kind 1 audio (1009).
package r1;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class g_2 implements l1.g_2<AnalyticsListener> {
    final a_2 eventTime;
    final i1.q_2 format;
    final q1.g_2 evaluation;
    final int kind;

    public g_2(a_2 eventTime, i1.q_2 format, q1.g_2 evaluation, int kind) { this.eventTime = eventTime; this.format = format; this.evaluation = evaluation; this.kind = kind; }

    @Override public void a(AnalyticsListener listener) {
        if (kind == 0) listener.onVideoInputFormatChanged(eventTime.r, format.r, evaluation == null ? null : evaluation.r);
        else listener.onAudioInputFormatChanged(eventTime.r, format.r, evaluation == null ? null : evaluation.r);
    }
}
