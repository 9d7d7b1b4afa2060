package app.ui2;

import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.media3.ui.TimeBar;

import java.util.Formatter;

/**
 * While the user drags the movie's time bar, the remaining-time label follows the drag position;
 * {@code scrubbing.n} tells ProgressLabelUpdater to leave the label alone meanwhile.
 */
public final class ScrubLabelListener implements TimeBar.OnScrubListener {
    public final u7.k_2 scrubbing;
    public final PlayerView playerView;
    public final TextView label;
    public final StringBuilder builder;
    public final Formatter formatter;

    public ScrubLabelListener(u7.k_2 scrubbing, PlayerView playerView, TextView label, StringBuilder builder, Formatter formatter) {
        this.scrubbing = scrubbing;
        this.playerView = playerView;
        this.label = label;
        this.builder = builder;
        this.formatter = formatter;
    }

    @Override
    public void onScrubStart(TimeBar timeBar, long position) {
        scrubbing.n = true;
        PlayerUi.updateTimeLabel(playerView, label, builder, formatter, position);
    }

    @Override
    public void onScrubMove(TimeBar timeBar, long position) {
        PlayerUi.updateTimeLabel(playerView, label, builder, formatter, position);
    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        scrubbing.n = false;
        PlayerUi.updateTimeLabel(playerView, label, builder, formatter, position);
    }
}
