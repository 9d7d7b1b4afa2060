package app.ui2;

import android.app.Activity;
import android.os.Handler;

import java.util.HashMap;

public final class PendingLoadTask implements Runnable {
    public final Dialog2 request;
    public final boolean force;
    public final t7.a_2 callback;
    public final boolean immediate;

    public PendingLoadTask(Dialog2 request, boolean force, t7.a_2 callback, boolean immediate) {
        this.request = request;
        this.force = force;
        this.callback = callback;
        this.immediate = immediate;
    }

    @Override
    public final void run() {
        HashMap hashMap = DialogManager.activeDialogs;
        // Skipped while a dialog with the same id is active. Otherwise it is queued by id,
        // replacing any pending entry with that id.
        if (!hashMap.containsKey(request.id)) {
            DialogManager.pendingDialogs.put(request.id, new StreamRequest(request, force, callback, immediate));
            Activity activity = PauseTracker.current();
            // With no current activity, the entry stays queued.
            if (activity != null) {
                Handler handler = DialogManager.mainHandler;
                DialogManager.showPendingDialogs(activity);
            }
        }
    }
}
