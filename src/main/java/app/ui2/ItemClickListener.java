/*
 * Handles taps on list entries for three screens, picking the branch by mode: channel options in
 * CanalActivity, recording parts in GrabadoActivity, and source options in MainActivity. In the
 * channel and main branches the tapped position starts a new player session on the host's
 * StreamController, using a URL list built from the host's options around that position. The
 * screens are then refreshed through their tab and carousel methods.
 */
package app.ui2;

import android.view.View;

import com.dorvaro.mirror.CanalActivity;
import com.dorvaro.mirror.GrabadoActivity;
import com.dorvaro.mirror.MainActivity;

import app.player.ui.PlayerUiUtils;

import java.util.ArrayList;
import java.util.Set;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode, position;
    public final g.j_2 host;
    public final Object item;

    /**
     * This constructor always sets mode 1, the recording branch.
     */
    public ItemClickListener(int position, GrabadoActivity host, SortableItem item) {
        this.mode = 1; this.position = position; this.host = host; this.item = item;
    }

    public ItemClickListener(g.j_2 host, int position, Object item, int mode) {
        this.mode = mode; this.host = host; this.position = position; this.item = item;
    }
    @Override public void onClick(View v) {
        switch (mode) {
        case 0: { CanalActivity activity = (CanalActivity) host;
            Channel2 channel = (Channel2) item;
            StreamController current = activity.playerController;
            // A tap is ignored only when a controller exists, its cancelled flag is set, and the
            // tap is on the option already current. A null controller still updates the selection
            // and the tabs.
            if (current == null || !current.cancelled || position != activity.currentOptionIndex()) {
                activity.selectedOption = position;
                StreamController adapter = activity.playerController;
                if (adapter != null) {
                    Set keys = StreamController.sharedKeys;
                    ArrayList urls = PlayerUiUtils.windowAndJoin(position,
                            (java.util.List) activity.options);
                    // A null channel, or a null channel name, is passed to startSession as the
                    // empty string.
                    String name2 = channel != null ? channel.name : null;
                    adapter.startSession(name2 == null ? "" : name2,
                            "canal-opcion", "", urls);
                }
                activity.updateOptionTabs(null);
            }
            break; }
        case 1: { GrabadoActivity activity = (GrabadoActivity) host;
            SortableItem viejo = (SortableItem) item;
            // Tapping the part already shown does nothing.
            if (position != activity.partIndex) {
                activity.showRecording((KeyValuePair) viejo, position);
            }
            break; }
        default: { MainActivity activity = (MainActivity) host;
            String url = (String) item;
            StreamController adapter = activity.adapter;
            // When the controller's cancelled flag is set and the same position is tapped, only
            // the carousel restarts. No new session is started.
            if (adapter != null && adapter.cancelled
                    && position == activity.getCurrentPosition()) {
                activity.startCarousel();
            } else {
                activity.retryCount = position;
                StreamController sourceAdapter = activity.adapter;
                if (sourceAdapter != null) {
                    Set keys = StreamController.sharedKeys;
                    ArrayList urls = PlayerUiUtils.windowAndJoin(position,
                            activity.matchList);
                    // The label is 1-based: position 0 gives "tocó la opción 1".
                    String sb = "tocó la opción " + (position + 1);
                    sourceAdapter.startSession(url, "caja-opcion", sb, urls);
                }
                activity.highlightTab(position);
                activity.startCarousel();
            }
            break; }
        }
    }
}
