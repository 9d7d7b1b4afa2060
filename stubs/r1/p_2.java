// Stand-in for androidx.media3.exoplayer.analytics.MediaMetricsListener (R8 name r1.p_2), built on the given session as the library does.
package r1;

import android.content.Context;
import android.media.metrics.PlaybackSession;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import java.lang.reflect.Constructor;

public final class p_2 {
    public final MediaMetricsListener r;
    public final PlaybackSession c;

    public p_2(Context context, PlaybackSession session) {
        this.c = session;
        try {
            Constructor<MediaMetricsListener> ctor = MediaMetricsListener.class.getDeclaredConstructor(Context.class, PlaybackSession.class);
            ctor.setAccessible(true);
            this.r = ctor.newInstance(context, session);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
