package history;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import tele.util.TeleUtils;

/** The "seguir viendo" history (HistoryEntry, newest first), kept by TeleUtils.loadWatched/saveWatched. */
public final class HistoryStore {
    public static final HistoryStore INSTANCE = new HistoryStore();

    private HistoryStore() {
    }

    public static ArrayList load(Context context) {
        return TeleUtils.loadWatched(context);
    }

    public static void save(Context context, List entries) {
        TeleUtils.saveWatched(context, entries);
    }
}
