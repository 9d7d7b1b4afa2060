// Stand-in for androidx.media3.exoplayer.analytics.AnalyticsListener's load callbacks (made-up name analytics.LoadListener), bridged from the real ones.
package analytics;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import java.io.IOException;
import mediasource.DataSpec;
import mediasource.LoadEvent;

public interface LoadListener extends AnalyticsListener {
    default void onLoadError(Token t, DataSpec info, LoadEvent data, IOException error, boolean wasCanceled) {}
    default void onLoadCompleted(Token t, DataSpec info, LoadEvent data) {}

    @Override default void onLoadError(EventTime t, LoadEventInfo info, MediaLoadData data, IOException error, boolean wasCanceled) {
        onLoadError(new Token(t), new DataSpec(info), new LoadEvent(data), error, wasCanceled);
    }
    @Override default void onLoadCompleted(EventTime t, LoadEventInfo info, MediaLoadData data) { onLoadCompleted(new Token(t), new DataSpec(info), new LoadEvent(data)); }
}
