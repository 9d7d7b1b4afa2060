/*
 * Scrub listener for a DefaultTimeBar in a PlayerView. h marks scrubbing, shows the position in
 * timeText, remembers the player's w() result in wasPlaying, calls V(false) and fades out every
 * control child except the seek bar parts. k only updates the label. j clears scrubbing, restores
 * the faded children and, if wasPlaying is true, calls V(true) and hides the controller. The two
 * u7.k_2 holders come from the code that builds this listener, so that code sees their n fields
 * change.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import com.dorvaro.mirror.tele.R;

import java.util.Formatter;
import java.util.Set;

public final class TimeBarListener2 implements t3.g0_2 {
    public final u7.k_2 scrubbing;
    public final TextView timeText;
    public final StringBuilder formatBuilder;
    public final Formatter formatter;
    public final u7.k_2 wasPlaying;
    public final PlayerView playerView;
    public final androidx.media3.ui.PlayerControlView controlsLayout;

    public TimeBarListener2(u7.k_2 scrubbing, u7.k_2 wasPlaying, PlayerView playerView, androidx.media3.ui.PlayerControlView controlsLayout, TextView textView, StringBuilder formatBuilder, Formatter formatter) {
        this.scrubbing = scrubbing;
        this.wasPlaying = wasPlaying;
        this.playerView = playerView;
        this.controlsLayout = controlsLayout;
        this.timeText = textView;
        this.formatBuilder = formatBuilder;
        this.formatter = formatter;
    }

    @Override
    public final void h(DefaultTimeBar defaultTimeBar, long positionMs) {
        this.scrubbing.n = true;
        app.player.ui.PlayerUiUtils.updateTimeLabel(this.playerView, this.timeText, this.formatBuilder, this.formatter, positionMs);
        PlayerView playerView = this.playerView;
        androidx.media3.common.Player player = playerView.getPlayer();
        // wasPlaying must be read before the V(false) call below, because j uses it to decide
        // whether to call V(true); a missing player records false.
        this.wasPlaying.n = player != null && ((q1.y_2) player).w();
        androidx.media3.common.Player player2 = playerView.getPlayer();
        if (player2 != null) {
            ((q1.y_2) player2).V(false);
        }
        ViewGroup controls = this.controlsLayout;
        if (controls != null) {
            // hide every control except the seek bar and its background
            Set setOf = h7.v_2.v0(new Integer[]{R.id.exo_controls_background, R.id.exo_bottom_bar, R.id.exo_progress});
            int childCount = controls.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = controls.getChildAt(i);
                if (!setOf.contains(child.getId())) {
                    child.setAlpha(0.0f);
                }
            }
        }
    }

    @Override
    public final void j(DefaultTimeBar defaultTimeBar, long positionMs, boolean canceled) {
        this.scrubbing.n = false;
        ViewGroup controls = this.controlsLayout;
        if (controls != null) {
            Set<Integer> setOf = h7.v_2.v0(new Integer[]{R.id.exo_controls_background, R.id.exo_bottom_bar, R.id.exo_progress});
            int childCount2 = controls.getChildCount();
            for (int i = 0; i < childCount2; i++) {
                View child = controls.getChildAt(i);
                // j ends with alpha 1 on every non-seek child, even one that had a different alpha
                // before h ran.
                if (!setOf.contains(child.getId())) {
                    child.setAlpha(1.0f);
                }
            }
        }

        boolean wasPlayingVal = this.wasPlaying.n;
        // hideController runs only together with V(true), so the controls stay up after a scrub
        // where wasPlaying was false.
        if (wasPlayingVal) {
            PlayerView playerView = this.playerView;
            androidx.media3.common.Player player = playerView.getPlayer();
            if (player != null) {
                ((q1.y_2) player).V(true);
            }
            playerView.hideController();
        }

    }

    @Override
    public final void k(DefaultTimeBar defaultTimeBar, long positionMs) {
        app.player.ui.PlayerUiUtils.updateTimeLabel(playerView, timeText, formatBuilder, formatter, positionMs);
    }
}
