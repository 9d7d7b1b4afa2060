// Stand-in for androidx.media3.ui.PlayerControlView.ProgressUpdateListener (made-up name playback.ProgressListener); R8 dropped the unused buffered position.
package playback;

import androidx.media3.ui.PlayerControlView;

public interface ProgressListener extends PlayerControlView.ProgressUpdateListener {
    void onProgress(long position);

    @Override default void onProgressUpdate(long position, long bufferedPosition) { onProgress(position); }
}
