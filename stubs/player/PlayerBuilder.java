// Stand-in for androidx.media3.exoplayer.ExoPlayer.Builder (made-up name player.PlayerBuilder); build() gives the q1.y_2 view of the player.
package player;

import android.content.Context;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

public final class PlayerBuilder {
    public final ExoPlayer.Builder builder;
    public final MediaSource.Factory mediaSourceFactory;

    public PlayerBuilder(Context context) {
        this.mediaSourceFactory = new DefaultMediaSourceFactory(context);
        this.builder = new ExoPlayer.Builder(context).setMediaSourceFactory(mediaSourceFactory)
                .setAnalyticsCollector(new analytics.AnalyticsDispatcher(Clock.DEFAULT));
    }

    public PlayerListenerSet build() { return new PlayerListenerSet(builder.build(), mediaSourceFactory); }
}
