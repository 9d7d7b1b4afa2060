// Stand-in for androidx.media3.exoplayer.analytics.AnalyticsListener (R8 name r1.b_2): the obfuscated callbacks, bridged from the real ones.
package r1;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import java.io.IOException;

public interface b_2 extends AnalyticsListener {
    default void c(a_2 eventTime, int state) {}
    default void i(a_2 eventTime, Object output, long renderTimeMs) {}
    default void n(a_2 eventTime, int droppedFrames, long elapsedMs) {}
    default void o(a_2 eventTime, c2.u_2 loadEventInfo, c2.z_2 mediaLoadData, IOException error, boolean wasCanceled) {}
    default void p(a_2 eventTime, i1.a1_2 tracks) {}
    default void q(a_2 eventTime, boolean isLoading) {}
    default void v(a_2 eventTime, c2.u_2 loadEventInfo, c2.z_2 mediaLoadData) {}
    default void x(a_2 eventTime, c2.u_2 loadEventInfo, c2.z_2 mediaLoadData) {}
    default void w(int reason, i1.n0_2 oldPosition, i1.n0_2 newPosition, a_2 eventTime) {}
    default void s(a_2 eventTime) {}
    default void z(a_2 eventTime) {}

    @Override default void onPlaybackStateChanged(EventTime t, int state) { c(new a_2(t), state); }
    @Override default void onRenderedFirstFrame(EventTime t, Object output, long renderTimeMs) { i(new a_2(t), output, renderTimeMs); }
    @Override default void onDroppedVideoFrames(EventTime t, int droppedFrames, long elapsedMs) { n(new a_2(t), droppedFrames, elapsedMs); }
    @Override default void onLoadError(EventTime t, LoadEventInfo l, MediaLoadData d, IOException e, boolean wasCanceled) { o(new a_2(t), new c2.u_2(l), new c2.z_2(d), e, wasCanceled); }
    @Override default void onTracksChanged(EventTime t, Tracks tracks) { p(new a_2(t), new i1.a1_2(tracks)); }
    @Override default void onIsLoadingChanged(EventTime t, boolean isLoading) { q(new a_2(t), isLoading); }
    @Override default void onLoadStarted(EventTime t, LoadEventInfo l, MediaLoadData d) { v(new a_2(t), new c2.u_2(l), new c2.z_2(d)); }
    @Override default void onLoadCompleted(EventTime t, LoadEventInfo l, MediaLoadData d) { x(new a_2(t), new c2.u_2(l), new c2.z_2(d)); }
    @Override default void onPositionDiscontinuity(EventTime t, Player.PositionInfo o, Player.PositionInfo n, int reason) { w(reason, new i1.n0_2(o), new i1.n0_2(n), new a_2(t)); }
    @Override default void onTimelineChanged(EventTime t, int reason) { s(new a_2(t)); }
    @Override default void onPlayerReleased(EventTime t) { z(new a_2(t)); }
}
