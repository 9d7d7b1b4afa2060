// Stand-in for androidx.media3.ui.PlayerControlView (R8 name t3.o_2) as the UI's own merged lambdas see it: its private state, which only the library fills.
// d, k and q throw: no job reaches them. Their callers (datepicker.o_2 kinds 17 and 19, LayoutChangeListener kind 3) are the
// library's own listeners merged into the app's classes; no app code builds those kinds, the real PlayerControlView runs its own.
package t3;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerControlView;
import androidx.recyclerview.widget.RecyclerView;

public class o_2 extends PlayerControlView {
    /** player, settingsWindow, settingsWindowMargin, settingsAdapter, playbackSpeedAdapter, audioTrackSelectionAdapter, settingsButton, isFullScreen. */
    public Player w0;
    public PopupWindow x;
    public int y;
    public k_2 s;
    public RecyclerView.Adapter t, v;
    public View M;
    public boolean z0;

    public o_2(Context context) { super(context); }

    /** displaySettingsWindow, updateIsFullscreen and updateSettingsWindowSize are private to the library. */
    public void d(RecyclerView.Adapter adapter, View anchor) { throw new UnsupportedOperationException("PlayerControlView.displaySettingsWindow is private"); }
    public void k(boolean isFullScreen) { throw new UnsupportedOperationException("PlayerControlView.updateIsFullscreen is private"); }
    public void q() { throw new UnsupportedOperationException("PlayerControlView.updateSettingsWindowSize is private"); }
}
