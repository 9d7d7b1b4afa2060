/*
 * Forwards playback positions to a time-label updater picked by mode. Mode 0 uses
 * PlayerUi.updateTimeLabel and any other mode uses PlayerUiUtils.updateTimeLabel. Both are skipped
 * while playerState.n is true.
 */
package app.ui2;

import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import app.player.ui.PlayerUiUtils;
import playback.ProgressListener;


import java.util.Formatter;

public final class TimeBarListener implements ProgressListener {
    public final int mode;
    public final u7.k_2 playerState;
    public final PlayerView playerView;
    public final TextView timeView;
    public final StringBuilder timeBuilder;
    public final Formatter timeFormatter;

    /**
     * The StringBuilder and Formatter come from the caller and are reused on every progress call,
     * so they must not be used elsewhere at the same time.
     */
    public TimeBarListener(u7.k_2 consentState,
            PlayerView playerView, TextView timeView,
            StringBuilder timeBuilder, Formatter timeFormatter, int mode) {
        this.mode = mode;
        this.playerState = consentState;
        this.playerView = playerView;
        this.timeView = timeView;
        this.timeBuilder = timeBuilder;
        this.timeFormatter = timeFormatter;
    }

    @Override
    public final void onProgress(long position) {
        switch (this.mode) {
            case 0 -> {
                if (!playerState.n) {
                    PlayerUi.updateTimeLabel(playerView,
                            timeView, timeBuilder, timeFormatter, position);
                }
            }
            default -> {
                if (!playerState.n) {
                    PlayerUiUtils.updateTimeLabel(playerView,
                            timeView, timeBuilder, timeFormatter, position);
                }
            }
        }
    }
}
