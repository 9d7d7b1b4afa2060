// Stand-in for androidx.media3.exoplayer.ExoPlayerImpl (made-up name player.PlayerCore).
package player;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.ExoPlayer;

public class PlayerCore extends q1.y_2 {
    /** ExoPlayerImpl.analyticsCollector, as player.PlayerBuilder installs it. */
    public final analytics.AnalyticsDispatcher analytics;

    public PlayerCore(ExoPlayer exo) { super(exo); analytics = r instanceof analytics.AnalyticsDispatcher ? (analytics.AnalyticsDispatcher) r : null; }

    public void verifyApplicationThread() { h0(); }

    /** ExoPlayerImpl.videoDecoderCounters, brought up to date. */
    public FrameStats videoStats() {
        DecoderCounters counters = getVideoDecoderCounters();
        if (counters == null) return null;
        counters.ensureUpdated();
        return new FrameStats(counters);
    }
}
