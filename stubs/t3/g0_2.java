// Stand-in for androidx.media3.ui.TimeBar.OnScrubListener (R8 name t3.g0_2); R8 narrowed the time bar to DefaultTimeBar.
package t3;

import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.TimeBar;

public interface g0_2 extends TimeBar.OnScrubListener {
    void h(DefaultTimeBar timeBar, long position);
    void k(DefaultTimeBar timeBar, long position);
    void j(DefaultTimeBar timeBar, long position, boolean canceled);

    @Override default void onScrubStart(TimeBar timeBar, long position) { h((DefaultTimeBar) timeBar, position); }
    @Override default void onScrubMove(TimeBar timeBar, long position) { k((DefaultTimeBar) timeBar, position); }
    @Override default void onScrubStop(TimeBar timeBar, long position, boolean canceled) { j((DefaultTimeBar) timeBar, position, canceled); }
}
