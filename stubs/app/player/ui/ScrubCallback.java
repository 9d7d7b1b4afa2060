// Stand-in for androidx.media3.ui.TimeBar.OnScrubListener (made-up name app.player.ui.ScrubCallback); R8 narrowed the time bar to DefaultTimeBar.
package app.player.ui;

import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.TimeBar;

public interface ScrubCallback extends TimeBar.OnScrubListener {
    void onScrubStart(DefaultTimeBar timeBar, long position);
    void onScrubMove(DefaultTimeBar timeBar, long position);
    void onScrubStop(DefaultTimeBar timeBar, long position, boolean canceled);

    @Override default void onScrubStart(TimeBar timeBar, long position) { onScrubStart((DefaultTimeBar) timeBar, position); }
    @Override default void onScrubMove(TimeBar timeBar, long position) { onScrubMove((DefaultTimeBar) timeBar, position); }
    @Override default void onScrubStop(TimeBar timeBar, long position, boolean canceled) { onScrubStop((DefaultTimeBar) timeBar, position, canceled); }
}
