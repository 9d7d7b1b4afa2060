/*
 * Keeps a time label in step with dragging on a media3 DefaultTimeBar: scrub start and each move
 * reformat the label for the touched position through PlayerUi.updateTimeLabel, reusing one
 * StringBuilder and Formatter, while a shared ConsentState flag marks a scrub in progress.
 */
package app.ui2;

import android.widget.TextView;

import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import app.player.ui.ScrubCallback;
import internal.ConsentState;

import java.util.Formatter;

public final class ScrubListener implements ScrubCallback {
    public final ConsentState flag;

    public final PlayerView playerView;

    public final TextView timeText;

    public final StringBuilder formatBuilder;

    public final Formatter formatter;

    public ScrubListener(ConsentState flag, PlayerView playerView, TextView timeText, StringBuilder formatBuilder, Formatter formatter) {
        this.flag = flag;
        this.playerView = playerView;
        this.timeText = timeText;
        this.formatBuilder = formatBuilder;
        this.formatter = formatter;
    }

    @Override
    public final void onScrubStart(DefaultTimeBar timeBar, long position) {
        flag.value = true;
        PlayerUi.updateTimeLabel(playerView, timeText, formatBuilder, formatter, position);
    }

    @Override
    public final void onScrubMove(DefaultTimeBar timeBar, long position) {
        PlayerUi.updateTimeLabel(playerView, timeText, formatBuilder, formatter, position);
    }

    @Override
    public final void onScrubStop(DefaultTimeBar timeBar, long position, boolean canceled) {
        // Stopping clears the flag whether or not the scrub was canceled; the label is left at the
        // last scrubbed position.
        flag.value = false;
    }
}
