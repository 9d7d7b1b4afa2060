// Stand-in for androidx.media3.exoplayer.MediaPeriodQueue (R8 name q1.l0_2), a library-private class: c is its analytics collector.
package q1;

public final class l0_2 {
    public final r1.m_2 c;

    public l0_2(r1.m_2 analyticsCollector) { c = analyticsCollector; }
}
