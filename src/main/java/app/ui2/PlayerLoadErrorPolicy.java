/*
 * Adjusts a5.j_2 load-error handling for PlayerActivity: x defers to super only while playback is
 * active, and y flags the active session on HTTP 401, 403 or 410 before deferring to super.
 */
package app.ui2;

import androidx.media3.datasource.HttpDataSource;

import com.dorvaro.mirror.PlayerActivity;

import java.io.IOException;

public final class PlayerLoadErrorPolicy extends a5.j_2 {
    public final PlayerActivity activity;

    public PlayerLoadErrorPolicy(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final int x(int dataType) {
        // While playback is not active, 1 is returned for any dataType instead of the super value.
        if (this.activity.isPlaybackActive) {
            return super.x(dataType);
        }
        return 1;
    }

    @Override
    public final long y(c2.k0_2 errorInfo) {
        IOException error = (IOException) errorInfo.q;
        HttpDataSource.InvalidResponseCodeException invalidResponse;
        if (error instanceof HttpDataSource.InvalidResponseCodeException) {
            invalidResponse = (HttpDataSource.InvalidResponseCodeException) error;
        } else {
            invalidResponse = null;
        }
        if (invalidResponse != null) {
            int code = invalidResponse.responseCode;
            // These codes set authFailed on activeCopy when it is non-null. The returned value is
            // still super's: a 404 or a non-HTTP IOException only reaches super.
            if (code == 401 || code == 403 || code == 410) {
                PlaybackSession playbackSession = this.activity.activeCopy;
                if (playbackSession != null) {
                    playbackSession.authFailed = true;
                }
            }
        }
        return super.y(errorInfo);
    }
}
