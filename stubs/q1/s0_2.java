// Stand-in for androidx.media3.exoplayer.MediaSourceList.ForwardingEventListener (R8 name q1.s0_2), library-private: o is its MediaSourceList, whose i is the analytics collector.
package q1;

import androidx.media3.exoplayer.analytics.AnalyticsCollector;

public final class s0_2 {
    public final Owner o;

    public s0_2(AnalyticsCollector eventListener) { o = new Owner(eventListener); }

    public static final class Owner {
        public final AnalyticsCollector i;

        Owner(AnalyticsCollector i) { this.i = i; }
    }
}
