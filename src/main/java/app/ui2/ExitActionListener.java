/*
 * Handles the main exit action of the full-screen player overlay. With skipDialog set it only
 * hides the overlay. Otherwise it records the last VOD, puts a new history entry for the item into
 * the watched list kept by TeleUtils, schedules a delayed sync, logs the movie opening and
 * finishes the activity with no transition.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;

import tele.util.TeleUtils;
import app.util.CharListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acción grande del panel de salida del player de pantalla completa.
 */
public final class ExitActionListener implements View.OnClickListener {

    /**
     * false guarda historial, abre ficha y termina; true solo cierra el panel.
     */
    public final boolean skipDialog;

    public final TrackSelectionOverlay owner;
    public final int position;
    public final ChannelEntry data;
    public final String name;
    public final SeriesDetail item;
    public final String text;

    public ExitActionListener(boolean skipDialog, TrackSelectionOverlay owner, int position,
                              ChannelEntry data, String name, SeriesDetail item, String text) {
        this.skipDialog = skipDialog;
        this.owner = owner;
        this.position = position;
        this.data = data;
        this.name = name;
        this.item = item;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        TrackSelectionOverlay overlay = owner;
        // The title comes from the channel entry, while the content id is item.id, which fills
        // both id fields of the history entry.
        Activity activity = overlay.activity;
        String title = data.title;
        if (skipDialog) {
            overlay.hideOverlay();
            return;
        }
        String mediaKind = Analytics.mediaKind(position, data);
        String series = name;
        String movie = item.id;
        String exitTime = item.id;

        RelayRouter.saveLastVod(activity, series, movie, title);
        String oldCode = exitTime;

        String epIdx = text;

        // The entry holds the current time, the title, item.id in two positions, text in two
        // positions and the media kind.
        List history = CharListUtils.listOf(new HistoryEntry(System.currentTimeMillis(), title, oldCode, oldCode, epIdx, mediaKind, epIdx));
        ArrayList entries = TeleUtils.loadWatched(activity);
        ArrayList next = new ArrayList();

        int size = entries.size();
        int idx = 0;
        // Keeps only the watched entries whose contentId differs from item.id; the new one-entry
        // list and these entries go to y0, and its result is saved.
        while (idx < size) {
            Object item = entries.get(idx);
            idx++;
            if (!u7.h.a(((HistoryEntry) item).contentId, oldCode)) {
                next.add(item);
            }
        }

        TeleUtils.saveWatched(activity, h7.i_2.y0(history, next));

        UnionSync.scheduleDelayedSync(activity);

        Analytics.openMovie(activity, title, oldCode, epIdx, mediaKind);

        activity.finish();
        // Passing 0 and 0 to overridePendingTransition removes the closing animation.
        activity.overridePendingTransition(0, 0);
    }
}
