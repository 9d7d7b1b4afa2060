package data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.ui2.HistoryEntry;
import tele.util.TeleUtils;

/** The history as the TV home's "Seguir viendo" row reads it (TeleUtils keeps it). */
public final class WatchHistory {
    public static final WatchHistory INSTANCE = new WatchHistory();

    private WatchHistory() {
    }

    public static List<HistoryEntry> load(Context context) {
        return TeleUtils.loadWatched(context);
    }

    /**
     * The entries worth going on with, newest first: one per series (the most recent) and the films
     * that have a saved position (TeleUtils.dedupeItems); an episode both unstarted and watched is left out.
     */
    @SuppressWarnings("unchecked")
    public static List<HistoryEntry> inProgress(Context context, List<HistoryEntry> entries) {
        return new ArrayList<>((List<HistoryEntry>) TeleUtils.dedupeItems(context, entries));
    }
}
