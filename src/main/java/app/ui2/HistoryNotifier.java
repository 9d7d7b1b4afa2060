package app.ui2;

import android.content.Context;

/** Tells the rest of the app that the "seguir viendo" history changed: the paired devices get it with the next Unión sync. */
public final class HistoryNotifier {
    public static final HistoryNotifier INSTANCE = new HistoryNotifier();

    private HistoryNotifier() {
    }

    public static void notifyChanged(Context context) {
        UnionSync.scheduleDelayedSync(context);
    }
}
