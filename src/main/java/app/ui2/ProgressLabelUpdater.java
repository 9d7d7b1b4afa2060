package app.ui2;

import android.widget.TextView;

import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;

import java.util.Formatter;

/**
 * Kind 0: keeps the remaining-time label of the movie controls up to date as the position moves,
 * except while the user scrubs ({@code scrubbing.n}, set by ScrubLabelListener).
 */
public final class ProgressLabelUpdater implements PlayerControlView.ProgressUpdateListener {
    public final u7.k_2 scrubbing;
    public final PlayerView playerView;
    public final TextView label;
    public final StringBuilder builder;
    public final Formatter formatter;
    public final int kind;

    public ProgressLabelUpdater(u7.k_2 scrubbing, PlayerView playerView, TextView label, StringBuilder builder, Formatter formatter, int kind) {
        this.scrubbing = scrubbing;
        this.playerView = playerView;
        this.label = label;
        this.builder = builder;
        this.formatter = formatter;
        this.kind = kind;
    }

    @Override
    public void onProgressUpdate(long position, long bufferedPosition) {
        if (scrubbing.n) return;
        PlayerUi.updateTimeLabel(playerView, label, builder, formatter, position);
    }
}
